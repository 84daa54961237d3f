/*
 * Adjusts a player's fatigue value once per call from the movement flags in PlayerSurvivalData,
 * then clamps it and refreshes effects chosen by how low it has fallen. Resting raises fatigue and
 * every other state lowers it, but only the lowering is scaled by the config difficulty factor.
 * The should* queries compare the same value with fixed cut-offs of 20 and 40 for callers outside
 * tick.
 */
package com.yourname.vitalwane.system;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * Fatigue system.
 * Decreases when moving, increases when resting.
 */
public class FatigueSystem {

    public static void tick(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        float diff = config.diff();

        // Rest conditions: not moving, not sprinting, not riding
        boolean restingStanding = !data.isMoving && !data.isSprinting
                && !data.isCrouching && !data.isRiding;
        boolean restingCrouching = !data.isMoving && data.isCrouching && !data.isRiding;

        // Standing rest adds 0.5/60 ≈ 0.0083 per call and crouching rest adds a flat 0.005; diff
        // does not scale either gain.
        if (restingStanding) {
            data.fatigue += 0.5f / 60f; // standing rest
        } else if (restingCrouching) {
            data.fatigue += 0.005f; // crouching rest, slower than standing
        } else {
            // Fatigue decrease
            float drain = 0.1f / 60f; // base drain

            if (data.hasAnyWound() || data.infectionActive) {
                drain *= 1.3f;
            }
            // The multipliers stack, so a wounded player outside the 34–40 range drains 0.1/60 ×
            // 1.3 × 1.2 ≈ 0.0026 before diff.
            if (data.temperature >= 40f || data.temperature <= 34f
                    || player.m_20186_() > 120) {
                drain *= 1.2f;
            }
            data.fatigue -= drain * diff;
        }

        // Clamping before applyDebuffs makes the tiers compare against the bounded value.
        data.clamp();
        applyDebuffs(player, data);
    }

    private static void applyDebuffs(Player player, PlayerSurvivalData data) {
        // The tiers are exclusive: 20 or below gives three effects, above 20 up to 40 gives two at
        // lower amplifiers, above 40 up to 60 gives one, and above 60 gives none.
        if (data.fatigue <= 20) {
            applyEffect(player, MobEffects.f_19613_, 2, 40);
            applyEffect(player, MobEffects.f_19597_, 1, 40);
            applyEffect(player, MobEffects.f_19599_, 0, 40);
        } else if (data.fatigue <= 40) {
            applyEffect(player, MobEffects.f_19613_, 1, 40);
            applyEffect(player, MobEffects.f_19597_, 0, 40);
        } else if (data.fatigue <= 60) {
            applyEffect(player, MobEffects.f_19613_, 0, 40);
        }
    }

    private static void applyEffect(Player player, MobEffect effect,
                                     int amp, int dur) {
        // Each effect lasts 40 ticks, so it stays only while calls keep refreshing it; the false
        // flags make it non-ambient with no particles or icon.
        player.m_7292_(new MobEffectInstance(effect, dur, amp, false, false, false));
    }

    public static boolean shouldDisableSprint(PlayerSurvivalData data) {
        return data.fatigue <= 20;
    }

    public static boolean shouldDisableJump(PlayerSurvivalData data) {
        return data.fatigue <= 20;
    }

    public static boolean shouldDimScreen(PlayerSurvivalData data) {
        return data.fatigue <= 40;
    }

    public static boolean shouldFlickerScreen(PlayerSurvivalData data) {
        return data.fatigue <= 20;
    }
}
