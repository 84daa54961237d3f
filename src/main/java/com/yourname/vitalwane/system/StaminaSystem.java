/*
 * Updates a player's stamina each call in two stages. First, movement state adds to or subtracts
 * from staminaAccum, which is moved into stamina once its size reaches 0.01. Then idle recovery
 * adds directly, at a rate set by the hunger reading, wounds and fatigue. A drain while
 * player.m_21254_() is true, and the on* hooks for jumps, tool swings, damage and eating, change
 * stamina immediately. Every path ends in clamp, and only the on* hooks check enableStamina.
 */
package com.yourname.vitalwane.system;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;

/**
 * Stamina system.
 * Decreases on move/jump/tool-swing; recovers when idle.
 */
public class StaminaSystem {

    public static void tick(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        float diff = config.diff();

        // Mount exemption — mounted players accumulate no movement cost
        if (data.isRiding) {
            // do nothing in this tick
        } else if (data.isUnderwater && !data.isMoving) {
            // The branch order matters: an idle underwater player gets this unscaled +0.05 even
            // with sprint or swim flags set, and a player who is not sprinting, swimming, climbing
            // or moving gets no change here.
            data.staminaAccum += 0.05f; // slow recovery
        } else if (!data.isSprinting && !data.isSwimming) {
            if (data.isClimbing) {
                data.staminaAccum -= 0.15f * diff;
            } else if (data.isMoving) {
                data.staminaAccum -= 0.05f * diff;
            }
        } else {
            // Sprinting or swimming, when not idle underwater, costs 0.2 × diff, the largest
            // per-call drain in this chain.
            data.staminaAccum -= 0.2f * diff;
        }

        // Blocking drains stamina; item use stops when exhausted
        if (player.m_21254_()) {
            data.stamina -= 0.5f * diff;
            // Stamina is pinned at 0 before m_5810_ is called, and this repeats on every call
            // while m_21254_ stays true.
            if (data.stamina <= 0) {
                data.stamina = 0;
                player.m_5810_();
            }
        }

        // Small sums wait here. With diff 0.1, walking adds -0.005 per call and is moved on the
        // second call at -0.01; with diff 1, every walking call is moved at once.
        if (Math.abs(data.staminaAccum) >= 0.01f) {
            data.stamina += data.staminaAccum;
            data.staminaAccum = 0;
        }

        // Recovery — only if truly idle
        if (!data.isMoving && !data.isRiding && !data.isSprinting && !data.isJumping && !data.isUnderwater) {
            float recoveryRate = 0f;
            int hunger = player.m_36324_().m_38702_();
            // hunger is read as a share of 20: 14 gives 70% and rate 2, 8 gives 40% and rate 1, 2
            // gives 10% and rate 0.5, and 0 or 1 gives no recovery.
            float hungerPct = hunger / 20f * 100f;
            if (hungerPct >= 70) recoveryRate = 2f;
            else if (hungerPct >= 40) recoveryRate = 1f;
            else if (hungerPct >= 10) recoveryRate = 0.5f;

            // The halvings stack, so rate 2 with a wound and fatigue at 20 or below becomes 0.5,
            // added as 0.5/20 = 0.025 per call.
            if (data.hasAnyWound()) recoveryRate *= 0.5f;
            if (data.fatigue <= 20) recoveryRate *= 0.5f;

            if (recoveryRate > 0) {
                data.stamina += recoveryRate / 20f;
            }
        }

        data.clamp();
        applyDebuffs(player, data);
    }

    private static void applyDebuffs(Player player, PlayerSurvivalData data) {
        // The tiers are exclusive: 20 or below gives four effects, above 20 up to 40 gives three
        // at lower amplifiers, above 40 up to 60 gives two, and above 60 gives none. Each effect
        // lasts 40 ticks.
        if (data.stamina <= 20) {
            applyEffect(player, MobEffects.f_19597_, 2, 40);
            applyEffect(player, MobEffects.f_19613_, 2, 40);
            applyEffect(player, MobEffects.f_19599_, 1, 40);
            applyEffect(player, MobEffects.f_19612_, 0, 40);
        } else if (data.stamina <= 40) {
            applyEffect(player, MobEffects.f_19597_, 1, 40);
            applyEffect(player, MobEffects.f_19613_, 1, 40);
            applyEffect(player, MobEffects.f_19599_, 0, 40);
        } else if (data.stamina <= 60) {
            applyEffect(player, MobEffects.f_19597_, 0, 40);
            applyEffect(player, MobEffects.f_19613_, 0, 40);
        }
    }

    private static void applyEffect(Player player, MobEffect effect,
                                     int amplifier, int duration) {
        player.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, false, false));
    }

    public static void onJump(Player player, PlayerSurvivalData data) {
        if (!VitalwaneConfig.get().enableStamina) return;
        if (data.isRiding) return;
        // Each jump costs 8 × diff at once, without going through staminaAccum.
        data.stamina -= 8f * VitalwaneConfig.get().diff();
        data.clamp();
    }

    public static void onToolSwing(Player player, PlayerSurvivalData data, ItemStack stack) {
        if (!VitalwaneConfig.get().enableStamina) return;
        if (stack == null || stack.m_41619_()) return;
        // Fists — no cost
        if (stack.m_150930_(Items.f_41852_)) return;
        // Check if holding digging/melee tool
        Item item = stack.m_41720_();
        // Stacks matching Items.f_41852_ have already returned. Only TieredItem, SwordItem and
        // TridentItem pay 3 × diff, and any other item is free.
        if (item instanceof TieredItem
                || item instanceof SwordItem
                || item instanceof TridentItem) {
            data.stamina -= 3f * VitalwaneConfig.get().diff();
            data.clamp();
        }
    }

    public static void onDamage(Player player, PlayerSurvivalData data, float damageAmount) {
        if (!VitalwaneConfig.get().enableStamina) return;
        // The loss is 5 plus the damage capped at 10: a hit of 3 costs 8 and a hit of 20 costs 15,
        // each then multiplied by diff.
        float loss = 5f + Math.min(10f, damageAmount);
        data.stamina -= loss * VitalwaneConfig.get().diff();
        data.clamp();
    }

    public static void onEatFood(Player player, PlayerSurvivalData data, ItemStack food) {
        if (!VitalwaneConfig.get().enableStamina) return;
        // The f_42787_ item gives 35 and is checked before the cooked list; diff scales neither
        // bonus.
        if (food.m_150930_(Items.f_42787_)) {
            data.stamina += 35f;
        } else if (isCookedFood(food)) {
            data.stamina += 15f;
        }
        data.clamp();
    }

    private static boolean isCookedFood(ItemStack stack) {
        // Null or empty stacks never count as cooked. This list differs from SanitySystem's cooked
        // list by one entry each way, so one food can raise one value but not the other.
        if (stack == null || stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        return item == Items.f_42580_
                || item == Items.f_42486_
                || item == Items.f_42582_
                || item == Items.f_42698_
                || item == Items.f_42659_
                || item == Items.f_42530_
                || item == Items.f_42531_
                || item == Items.f_42674_
                || item == Items.f_42406_
                || item == Items.f_42572_
                || item == Items.f_42687_
                || item == Items.f_42502_
                || item == Items.f_42400_
                || item == Items.f_42699_
                || item == Items.f_42734_
                || item == Items.f_42677_
                || item == Items.f_42436_;
    }

    public static boolean shouldDisableSprint(PlayerSurvivalData data) {
        // This uses the same cut-off of 20 as the lowest debuff tier, like FatigueSystem's
        // matching queries on fatigue.
        return data.stamina <= 20;
    }

    public static boolean shouldDisableJump(PlayerSurvivalData data) {
        return data.stamina <= 20;
    }
}
