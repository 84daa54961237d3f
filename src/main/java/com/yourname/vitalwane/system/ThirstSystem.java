package com.yourname.vitalwane.system;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * ===================================================================
 * Thirst System
 * ===================================================================
 *
 * Thirst decay per tick: rate / 20 * difficulty * RATE_MULT
 *   Base rate:                0.5
 *   Hot (≥40°C):              1.5
 *   Cold (≤34°C):             0.25
 *   Moving:                   x2
 *   Wound/fracture/infection: x1.4
 *   Rain exposure (raining + open sky): no decay
 *   Underwater: +0.01 per tick while not moving, otherwise no change
 *
 * Debuffs:
 *   ≤20: Slowness II, Weakness III, Mining Fatigue I + 1HP/5s
 *   ≤40: Weakness II, Slowness I
 *   ≤60: Slowness I, Weakness I
 *   Cannot sprint at 20 or below
 *   Cannot jump at 20 or below
 *
 * Water bottle:     +30
 * Hot water bottle: +40, +2°C bonus temp for 20s
 * Honey bottle:     +15
 */
public class ThirstSystem {

    // ── Thirst decay rate multiplier ──
    private static final float RATE_MULT = 0.4f;

    // ─── Main tick ──────────────────────────────────────────────────────────

    public static void tick(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        float diff = config.diff();

        // Rain exposure needs both rain and the sky check at the player's position. While it
        // holds, thirst neither decays nor regains.
        boolean inRain = player.m_9236_().m_46471_()
                && player.m_9236_().m_45527_(player.m_20183_());

        // ── DECAY ────────────────────────────────────────────────────────────
        if (data.isUnderwater) {
            // Regain while motionless in water
            if (!data.isMoving) {
                // At 0.01 per tick, standing still underwater regains 0.2 per second.
                data.thirst += 0.01f;
            }
            // Moving → no decay
        } else if (!inRain) {
            // Decay (not in rain)
            float rate;

            // These bands use the stored temperature, so the hot-water bonus does not change
            // thirst decay.
            if (data.temperature >= 40f) {
                // Hot → high thirst decay
                rate = 1.5f;
            } else if (data.temperature <= 34f) {
                // Cold → low thirst decay
                rate = 0.25f;
            } else {
                // Normal
                rate = 0.5f;
            }

            if (data.isMoving)
                rate *= 2.0f; // Thirsty if moving (double)

            // The multipliers stack: hot, moving and wounded gives 1.5 × 2 × 1.4 = 4.2.
            if (data.hasAnyWound() || data.fracture || data.infectionActive) {
                rate *= 1.4f; // +40% with wound/infection/fracture
            }

            // At the base rate with diff 1 this is 0.5 / 20 × 0.4 = 0.01 per tick, so 80 points
            // take 8000 ticks (400 s). At 4.2 it is 0.084 per tick.
            data.thirst -= (rate / 20.0f) * diff * RATE_MULT;
        }

        data.clamp();

        // ── DEBUFFS + DAMAGE ─────────────────────────────────────────────────
        applyDebuffsAndDamage(player, data);
    }

    // ─── Debuffs & 1 HP damage every 5 seconds (100 ticks) ───────────────────

    private static void applyDebuffsAndDamage(Player player, PlayerSurvivalData data) {
        // Bands are inclusive and checked from the lowest, so exactly 20 gets the severe set, the
        // same value that locks sprint and jump.
        if (data.thirst <= 20f) {
            // Severe dehydration
            applyEffect(player, MobEffects.f_19597_, 1, 40);
            applyEffect(player, MobEffects.f_19613_, 2, 40);
            applyEffect(player, MobEffects.f_19599_, 0, 40);
            // 1 HP every 5 seconds
            hpDamageEvery5Sec(player, data);
        } else if (data.thirst <= 40f) {
            // Mild thirst
            applyEffect(player, MobEffects.f_19613_, 1, 40);
            applyEffect(player, MobEffects.f_19597_, 0, 40);
        } else if (data.thirst <= 60f) {
            // Recognizable thirst
            applyEffect(player, MobEffects.f_19597_, 0, 40);
            applyEffect(player, MobEffects.f_19613_, 0, 40);
        }
    }

    /** 1 HP every 5 seconds (100 ticks) */
    private static void hpDamageEvery5Sec(Player player, PlayerSurvivalData data) {
        // This counter is separate from the temperature one, so thirst and temperature damage can
        // land on the same tick.
        data.thirstHpDamageAccum++;
        if (data.thirstHpDamageAccum >= 100) {
            data.thirstHpDamageAccum = 0;
            data.isEnvironmentalDamageTick = true;
            // The cause is set before the damage call, so a death inside it reports thirst.
            data.vitalwaneDeathCause = "thirst";
            player.m_6469_(player.m_269291_().m_269064_(), 1.0f);
            data.isEnvironmentalDamageTick = false;
        }
    }

    private static void applyEffect(Player player, MobEffect effect, int amp, int dur) {
        player.m_7292_(new MobEffectInstance(effect, dur, amp, false, false, false));
    }

    // ─── Drinking handlers ──────────────────────────────────────────────────

    public static void onDrinkWaterBottle(Player player, PlayerSurvivalData data) {
        // With thirst disabled the drink changes nothing, including the hot-water timer.
        if (!VitalwaneConfig.get().enableThirst)
            return;
        data.thirst += 30f;
        data.clamp();
    }

    public static void onDrinkHotWaterBottle(Player player, PlayerSurvivalData data) {
        if (!VitalwaneConfig.get().enableThirst)
            return;
        data.thirst += 40f;
        // 400 ticks is 20 s. It is counted down in TemperatureSystem, where it adds 2 °C to the
        // debuff checks only.
        data.hotWaterTempBonusTimer = 400; // 20 sec warm
        data.clamp();
    }

    public static void onDrinkHoneyBottle(Player player, PlayerSurvivalData data) {
        if (!VitalwaneConfig.get().enableThirst)
            return;
        data.thirst += 15f;
        data.clamp();
    }

    // ─── Movement control ───────────────────────────────────────────────────

    /** Can't sprint at 20 thirst or below */
    public static boolean shouldDisableSprint(PlayerSurvivalData data) {
        return data.thirst <= 20f;
    }

    /** Can't jump at 20 thirst or below */
    public static boolean shouldDisableJump(PlayerSurvivalData data) {
        return data.thirst <= 20f;
    }
}
