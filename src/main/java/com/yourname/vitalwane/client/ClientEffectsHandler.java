/*
 * Applies client-only effects each time tick is called, using the local player and the cached
 * survival data. When player.f_20916_ first becomes positive and any wound is untreated, it adds
 * the f_19604_ effect. Sanity at or below 40, 20 and 10 unlocks random fake sounds, the f_19604_
 * effect and the f_216964_ effect. Two static fields carry state between calls: the last f_20916_
 * value and a sound cooldown.
 */
package com.yourname.vitalwane.client;

import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.network.ClientVitalCache;
import com.yourname.vitalwane.wound.Wound;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class ClientEffectsHandler {

    private static final Random RANDOM = new Random();
    private static int lastHurtTime = 0;
    /**
     * Drops by one per tick call and blocks fake sounds while positive.
     */
    private static int hallucinationCooldown = 0;

    public static void tick(Minecraft mc) {
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        LocalPlayer player = mc.f_91074_;
        PlayerSurvivalData data = ClientVitalCache.data;
        if (data == null) return;

        // Detect player being hurt (hit) — only add nausea for untreated wounds
        if (hallucinationCooldown > 0) hallucinationCooldown--;
        // lastHurtTime holds the previous call's value, so this passes only when f_20916_ goes
        // from zero to positive, not on every call while it stays positive.
        if (player.f_20916_ > 0 && lastHurtTime == 0) {
            // First frame of hurt flash — only if there is an actual untreated wound
            boolean hasUntreatedWound = hasUntreatedWound(data);
            if (hasUntreatedWound) {
                // Counts all wounds, treated or not: two wounds give 8 + 2 * 3 = 14 ticks.
                int duration = 8 + data.wounds.size() * 3;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, 0, false, false, false));
            }
        }
        lastHurtTime = player.f_20916_;

        // Sanity-based hallucinations (client-side)
        float sanity = data.sanity;
        if (sanity <= 40f) {
            // Chance per call, e.g. sanity 15 gives 0.015 and sanity 40 gives 0.006.
            double soundChance = sanity <= 10f ? 0.025 : sanity <= 20f ? 0.015 : 0.006;
            if (RANDOM.nextDouble() < soundChance && hallucinationCooldown <= 0) {
                playFakeMobSound(player);
                hallucinationCooldown = 40; // 2 second gap
            }
        }

        // Screen nausea at very low sanity (sanity effect, not a wound effect)
        if (sanity <= 20f) {
            double nauseaChance = sanity <= 10f ? 0.006 : 0.003;
            // Skipped while f_19604_ is already active, so an effect added on hurt is not
            // replaced.
            if (RANDOM.nextDouble() < nauseaChance && !player.m_21023_(MobEffects.f_19604_)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false, false));
            }
        }

        // Very low sanity — brief vision flashes
        if (sanity <= 10f && RANDOM.nextDouble() < 0.002) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 30, 0, false, false, false));
        }
    }

    /**
     * Stops at the first wound not fully treated; an empty list returns false.
     */
    private static boolean hasUntreatedWound(PlayerSurvivalData data) {
        for (Wound w : data.wounds) {
            if (!w.isFullyTreated()) return true;
        }
        return false;
    }

    private static void playFakeMobSound(LocalPlayer player) {
        // Pick a sound to play at a random offset
        SoundEvent sound = switch (RANDOM.nextInt(6)) {
            case 0 -> SoundEvents.f_12598_;
            case 1 -> SoundEvents.f_12423_;
            case 2 -> SoundEvents.f_12432_;
            case 3 -> SoundEvents.f_12608_;
            case 4 -> SoundEvents.f_11851_;
            default -> SoundEvents.f_12548_;
        };

        // Play somewhere in 5-15 blocks radius at a random angle
        double angle = RANDOM.nextDouble() * Math.PI * 2.0;
        // Horizontal distance falls between 5 and 15 blocks, and the next line offsets height by
        // -2 to +2.
        double dist = 5.0 + RANDOM.nextDouble() * 10.0;
        double x = player.m_20185_() + Math.cos(angle) * dist;
        double y = player.m_20186_() + RANDOM.nextDouble() * 4.0 - 2.0;
        double z = player.m_20189_() + Math.sin(angle) * dist;

        // Pitch varies from 0.8 to 1.2 at full volume.
        player.m_9236_().m_6263_(player, x, y, z, sound, SoundSource.HOSTILE, 1.0f, 0.8f + RANDOM.nextFloat() * 0.4f);
    }
}
