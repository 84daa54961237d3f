/*
 * Turns the cached survival vitals in ClientVitalCache.data into client-side feedback. Each GUI
 * render it draws translucent screen tints, pulsing warning bands and random glitch bars. Each
 * client tick it spawns particles around the player and plays timed sounds. Both entry points
 * return early when the cache holds no data. The two paths share static timers and phase counters
 * that persist between calls and are never reset here, so a pulse or heartbeat resumes mid-cycle.
 */
package com.yourname.vitalwane.client;

import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.network.ClientVitalCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public class EnhancedVisuals {

    /**
     * One shared random source feeds every chance roll in both the render and the tick paths.
     */
    private static final RandomSource RANDOM = RandomSource.m_216327_();

    // ── Effect state ───────────────────────────────────────────────────────────
    private static float tickCounter = 0f;
    /**
     * Each sound timer counts ticks toward its interval and is zeroed when the sound plays. It
     * only advances while its condition holds and keeps its value when the condition lifts.
     */
    private static float heartbeatTimer = 0f;
    private static float shiverTimer = 0f;
    private static float breathTimer = 0f;
    /**
     * Phase accumulators for the sine pulses advance by a fixed step per rendered frame, so pulse
     * speed follows frame rate rather than game ticks.
     */
    private static float distortionPhase = 0f;
    private static float warningPulse = 0f;

    // ── Screen overlay rendering ───────────────────────────────────────────────
    public static void renderOverlays(GuiGraphics context, float tickDelta) {
        Minecraft client = Minecraft.m_91087_();
        // The early returns leave the screen untouched when there is no player or when either
        // client option check says not to draw.
        if (client.f_91074_ == null || client.f_91066_.f_92062_) return;
        if (!client.f_91066_.m_92176_().m_90612_()) return;

        PlayerSurvivalData data = ClientVitalCache.data;
        if (data == null) return;

        // These window dimensions size every full-screen rectangle below.
        int width = client.m_91268_().m_85445_();
        int height = client.m_91268_().m_85446_();

        // ── TEMPERATURE OVERLAYS ───────────────────────────────────────────────
        float temp = data.temperature;
        // Colors are packed ARGB, with the computed alpha shifted into the top byte and ORed onto
        // an RGB value whose alpha is zero. For cold, 33°C gives (35-33)/8 = 0.25, or alpha 63,
        // and the 0.35 cap (alpha 89) applies from 32.2°C down. From 35 to 39 inclusive nothing is
        // drawn.
        if (temp < 35f) {
            // Blue frost overlay
            float intensity = Mth.m_14036_((35f - temp) / 8f, 0f, 0.35f);
            int alpha = (int)(intensity * 255);
            context.m_280509_(0, 0, width, height, (alpha << 24) | 0x000066ff);
        } else if (temp > 39f) {
            // Heat overlay
            float intensity = Mth.m_14036_((temp - 39f) / 6f, 0f, 0.3f);
            // Heat ramps faster. At 40°C, 1/6 ≈ 0.17 gives alpha 42, and the 0.3 cap (alpha 76)
            // applies from 40.8°C up.
            int alpha = (int)(intensity * 255);
            context.m_280509_(0, 0, width, height, (alpha << 24) | 0x00ff3300);
        }

        // ── SANITY DISTORTION ─────────────────────────────────────────────────
        float sanity = data.sanity;
        if (sanity < 30f) {
            // The phase only moves while sanity is below 30, so the pulse pauses where it was when
            // sanity recovers.
            distortionPhase += 0.05f;
            // Strength grows 1/25 per sanity point under 30 and caps at 0.5 from 17.5 down. Sanity
            // 20 gives 0.4.
            float intensity = Mth.m_14036_((30f - sanity) / 25f, 0f, 0.5f);

            // Pulse grey overlay
            float pulseAlpha = intensity * (0.3f + 0.2f * (float)Math.sin(distortionPhase * 2));
            // The sine factor swings between 0.1 and 0.5, so at intensity 0.4 the grey alpha
            // oscillates between about 10 and 51.
            int alpha = (int)(pulseAlpha * 255);
            context.m_280509_(0, 0, width, height, (alpha << 24) | 0x00808080);

            // Random colored glitch bar at very low sanity
            if (sanity < 15f && RANDOM.m_188501_() < 0.02) {
                // Below 15 sanity there is about a 2% chance per frame of a bar. It is 2 to 9
                // pixels tall, starts at a random row, and is magenta or cyan at a fixed alpha of
                // 0x3c (60 of 255).
                int barY = RANDOM.m_188503_(height);
                int barHeight = 2 + RANDOM.m_188503_(8);
                int barColor = RANDOM.m_188499_() ? 0x00ff00ff : 0x0000ffff;
                context.m_280509_(0, barY, width, barY + barHeight, 0x3c000000 | barColor);
            }
        }

        // ── LOW STAMINA / THIRST / FATIGUE WARNING (< 20) ─────────────────────
        boolean critical = data.stamina < 20 || data.thirst < 20 || data.fatigue < 20;
        // This threshold is 20, while the heartbeat in tick uses 15, so the bands can pulse
        // without a heartbeat.
        if (critical) {
            warningPulse += 0.08f;
            // Alpha swings between 0.05 and 0.35 of 255, about 12 to 89. The four 40-pixel red
            // bands overlap at the corners, which are painted twice and look darker.
            float pulse = 0.2f + 0.15f * (float)Math.sin(warningPulse);
            int alpha = (int)(pulse * 255);
            int vWidth = 40;
            context.m_280509_(0, 0, width, vWidth, (alpha << 24) | 0x00aa0000);
            context.m_280509_(0, height - vWidth, width, height, (alpha << 24) | 0x00aa0000);
            context.m_280509_(0, 0, vWidth, height, (alpha << 24) | 0x00aa0000);
            context.m_280509_(width - vWidth, 0, width, height, (alpha << 24) | 0x00aa0000);
        }

        // ── WOUND BLEEDING VIGNETTE ────────────────────────────────────────────
        if (data.wounds != null && !data.wounds.isEmpty()) {
            boolean hasActiveWound = data.wounds.stream().anyMatch(w -> !w.isFullyTreated());
            // This needs at least one untreated wound and a positive f_20916_. Alpha scales that
            // value so that 10 maps to 100 and 5 to 50, drawn as 30-pixel top and bottom bands.
            if (hasActiveWound && client.f_91074_.f_20916_ > 0) {
                int alpha = (int)((client.f_91074_.f_20916_ / 10f) * 100);
                context.m_280509_(0, 0, width, 30, (alpha << 24) | 0x00cc0000);
                context.m_280509_(0, height - 30, width, height, (alpha << 24) | 0x00cc0000);
            }
        }
    }

    // ── Particle & Sound Effects (Tick-based) ──────────────────────────────────
    public static void tick(Minecraft client) {
        // Returns without touching any timer when either client field or the cached vitals is
        // missing.
        if (client.f_91074_ == null || client.f_91073_ == null) return;
        LocalPlayer player = client.f_91074_;
        PlayerSurvivalData data = ClientVitalCache.data;
        if (data == null) return;

        tickCounter += 1f;

        // ── ICE PARTICLES (Temperature < 32°C) ────────────────────────────────
        float temp = data.temperature;
        // Chances are rolled per tick, so at 20 ticks a second a 0.3 chance yields about six ice
        // particles a second. They scatter within one block horizontally and 1.5 to 2.5 above the
        // player, drifting down. Below 32°C the ice, breath-fog and shiver effects all run
        // together.
        if (temp < 32f && RANDOM.m_188501_() < 0.3) {
            double px = player.m_20185_() + (RANDOM.m_188500_() - 0.5) * 2.0;
            double py = player.m_20186_() + 1.5 + RANDOM.m_188500_() * 1.0;
            double pz = player.m_20189_() + (RANDOM.m_188500_() - 0.5) * 2.0;
            player.m_9236_().m_7106_(ParticleTypes.f_175821_, px, py, pz, 0, -0.05, 0);
        }

        // ── STEAM PARTICLES (Temperature > 42°C) ──────────────────────────────
        if (temp > 42f && RANDOM.m_188501_() < 0.2) {
            double px = player.m_20185_() + (RANDOM.m_188500_() - 0.5) * 1.5;
            double py = player.m_20186_() + 0.5;
            double pz = player.m_20189_() + (RANDOM.m_188500_() - 0.5) * 1.5;
            player.m_9236_().m_7106_(ParticleTypes.f_123744_, px, py, pz, 0, 0.05, 0);
        }

        // ── SWEAT PARTICLES (Temperature > 39°C or Exhaustion) ───────────────
        if ((temp > 39f || data.stamina < 30) && RANDOM.m_188501_() < 0.15) {
            double px = player.m_20185_() + (RANDOM.m_188500_() - 0.5) * 0.6;
            double py = player.m_20186_() + 1.8;
            double pz = player.m_20189_() + (RANDOM.m_188500_() - 0.5) * 0.6;
            player.m_9236_().m_7106_(ParticleTypes.f_123804_, px, py, pz, 0, -0.1, 0);
        }

        // ── BREATH FOG (Cold) ─────────────────────────────────────────────────
        if (temp < 34f && RANDOM.m_188501_() < 0.1) {
            // Fog is offset half a block along the x and z parts of the vector from m_20154_, with
            // a small random spread.
            double px = player.m_20185_() + player.m_20154_().f_82479_ * 0.5;
            double py = player.m_20186_() + 1.5;
            double pz = player.m_20189_() + player.m_20154_().f_82481_ * 0.5;
            player.m_9236_().m_7106_(ParticleTypes.f_123796_, px, py, pz, 0.02, 0.02, 0.02);
        }

        // ── BLEEDING PARTICLES (Active Wounds) ─────────────────────────────────
        if (data.wounds != null) {
            long activeWounds = data.wounds.stream().filter(w -> !w.isFullyTreated()).count();
            // The chance scales with the number of untreated wounds. Three wounds give 15% per
            // tick, and 20 or more make a particle certain each tick.
            if (activeWounds > 0 && RANDOM.m_188501_() < 0.05 * activeWounds) {
                double px = player.m_20185_() + (RANDOM.m_188500_() - 0.5) * 0.8;
                double py = player.m_20186_() + 0.5 + RANDOM.m_188500_() * 1.0;
                double pz = player.m_20189_() + (RANDOM.m_188500_() - 0.5) * 0.8;
                player.m_9236_().m_7106_(ParticleTypes.f_123779_, px, py, pz, 0, -0.05, 0);
            }
        }

        // ── HEARTBEAT SOUND (Critical Health) ──────────────────────────────────
        float health = player.m_21223_();
        // Health under 8, stamina under 15 or thirst under 15 each trigger the same heartbeat.
        // Below 5 health it plays every 25 ticks instead of 40. Because the timer is not cleared
        // when the condition ends, the first beat of a later episode can come early.
        boolean critical = health < 8f || data.stamina < 15 || data.thirst < 15;
        if (critical) {
            heartbeatTimer += 1f;
            float interval = health < 5f ? 25f : 40f; // faster at very low health
            if (heartbeatTimer >= interval) {
                heartbeatTimer = 0f;
                player.m_5496_(SoundEvents.f_215762_, 0.5f, 1.0f);
            }
        }

        // ── SHIVER SOUND (Cold) ───────────────────────────────────────────────
        if (temp < 32f) {
            // A shiver plays every 60 ticks, three seconds, while below 32°C.
            shiverTimer += 1f;
            if (shiverTimer >= 60f) {
                shiverTimer = 0f;
                player.m_5496_(SoundEvents.f_12451_, 0.3f, 1.5f);
            }
        }

        // ── PANTING SOUND (Exhaustion) ────────────────────────────────────────
        if (data.stamina < 25 || data.fatigue < 25) {
            // Panting repeats every 50 ticks while stamina or fatigue is under 25.
            breathTimer += 1f;
            if (breathTimer >= 50f) {
                breathTimer = 0f;
                player.m_5496_(SoundEvents.f_12320_, 0.6f, 0.8f);
            }
        }

    }
}
