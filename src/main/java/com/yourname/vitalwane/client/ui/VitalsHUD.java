/*
 * Draws a compact vitals panel in the bottom-left corner from the shared ClientVitalCache.data
 * snapshot. render lays out a row of condition badges above five bars for stamina, temperature,
 * thirst, fatigue and sanity. Each bar goes through renderBar with a colour from its own helper
 * and a critical flag, and the world time (or a millisecond fallback) drives the flashing border.
 * renderFatigueOverlay is a separate entry point that darkens the whole screen once fatigue drops
 * to 40 or below. Both methods only read the cache, so their call order does not matter.
 */
package com.yourname.vitalwane.client.ui;

import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.network.ClientVitalCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * VitalsHUD — compact status panel in the bottom-left corner.
 *
 * Layout (bottom-left):
 *   STA [████████░░] 74
 *   TMP [███░░░░░░░] 28.0C
 *   THR [█████████░] 90
 *   FAT [██░░░░░░░░] 22
 *   SAN [█████░░░░░] 52
 */
public class VitalsHUD {

    /**
     * Used both to scale the fill and to place each label 4 px past the bar's right edge.
     */
    private static final int BAR_WIDTH  = 80;
    private static final int BAR_HEIGHT = 6;

    /**
     * Rows sit 10 px apart starting at y = screen height − 72, and badges sit 12 px above the
     * first row. For example, a height of 480 gives y = 408, so the sanity bar spans 448 to 454.
     */
    public static void render(GuiGraphics context, Minecraft client) {
        if (client.f_91074_ == null) return;
        if (client.f_91066_.f_92062_)  return;

        PlayerSurvivalData data = ClientVitalCache.data;
        int sh = client.m_91268_().m_85446_();

        int x = 10;
        int y = sh - 72; // bottom-left

        // Dividing milliseconds by 50 gives about 20 steps per second, so the flash cadence stays
        // roughly the same without a world.
        long time = client.f_91073_ != null ? client.f_91073_.m_46467_() : System.currentTimeMillis() / 50L;

        // Status badges (top)
        int badgeX = x;
        int badgeY = y - 12;
        // Each call returns the next x, and an inactive badge returns x unchanged, so active
        // badges pack to the left without gaps.
        badgeX = drawBadge(context, client, badgeX, badgeY, "Wet", 0xFF00AAFF, data.wetTimer > 0);
        badgeX = drawBadge(context, client, badgeX, badgeY, "Cold", 0xFF0088FF, data.temperature <= 34.0F);
        badgeX = drawBadge(context, client, badgeX, badgeY, "Hot", 0xFFFF6600, data.temperature >= 40.0F);
        badgeX = drawBadge(context, client, badgeX, badgeY, "Infected", 0xFFFF0000, data.infectionActive || data.hasInfectedWound());
        // While infectionActive is false, an infected wound can show both the Infected and Wound
        // badges.
        badgeX = drawBadge(context, client, badgeX, badgeY, "Wound", 0xFFFFAA00, data.hasAnyWound() && !data.infectionActive);
        badgeX = drawBadge(context, client, badgeX, badgeY, "Fracture", 0xFFFF8800, data.fracture);

        // Stamina bar (flicker at 20 or below)
        boolean staminaLow = data.stamina <= 20;
        // The ratio is not clamped here; renderBar clamps it to 0..1.
        renderBar(context, x, y, data.stamina / 100f, getStaminaColor(data.stamina), staminaLow, time);
        context.m_280056_(client.f_91062_, "STA " + (int) data.stamina, x + BAR_WIDTH + 4, y - 1,
            staminaLow ? 0xFFFF4444 : 0xFFFFFF, true);

        // Temperature bar (27.0 to 47.0 range; alert at or below 29 and at or above 45)
        boolean tempBad = data.temperature <= 29 || data.temperature >= 45;
        // Maps 27–47 degrees onto 0..1, so 37.0 fills half the bar and anything below 27 shows
        // empty.
        renderBar(context, x, y + 10, (data.temperature - 27f) / 20f,
            getTempColor(data.temperature), tempBad, time);
        // String.format uses the default locale, so the decimal separator may differ between
        // machines.
        context.m_280056_(client.f_91062_, "TMP " + String.format("%.1f", data.temperature) + "C",
            x + BAR_WIDTH + 4, y + 9, tempBad ? 0xFFFF4444 : 0xFFFFFF, true);

        // Thirst bar (flicker at 20 or below)
        boolean thirstLow = data.thirst <= 20;
        renderBar(context, x, y + 20, data.thirst / 100f, getThirstColor(data.thirst), thirstLow, time);
        context.m_280056_(client.f_91062_, "THR " + (int) data.thirst, x + BAR_WIDTH + 4, y + 19,
            thirstLow ? 0xFFFF4444 : 0xFFFFFF, true);

        // Fatigue bar (flicker at 20 or below)
        boolean fatigueLow = data.fatigue <= 20;
        renderBar(context, x, y + 30, data.fatigue / 100f, getFatigueColor(data.fatigue), fatigueLow, time);
        context.m_280056_(client.f_91062_, "FAT " + (int) data.fatigue, x + BAR_WIDTH + 4, y + 29,
            fatigueLow ? 0xFFFF4444 : 0xFFFFFF, true);

        // Sanity bar (flicker at 20 or below)
        boolean sanityLow = data.sanity <= 20;
        renderBar(context, x, y + 40, data.sanity / 100f, getSanityColor(data.sanity), sanityLow, time);
        context.m_280056_(client.f_91062_, "SAN " + (int) data.sanity, x + BAR_WIDTH + 4, y + 39,
            sanityLow ? 0xFFFF4444 : 0xFFFFFF, true);
    }

    /**
     * Advances by the text width plus a 6 px gap, but only when the badge is drawn.
     */
    private static int drawBadge(GuiGraphics context, Minecraft client, int x, int y, String text, int color, boolean active) {
        if (!active) return x;
        context.m_280056_(client.f_91062_, text, x, y, color, true);
        return x + client.f_91062_.m_92895_(text) + 6;
    }

    public static void renderFatigueOverlay(GuiGraphics context, Minecraft client) {
        if (client.f_91074_ == null) return;
        if (client.f_91066_.f_92062_)  return; // respect player's hideGui setting
        if (client.f_91080_ != null)   return; // don't overlay while a screen is open
        float fatigue = ClientVitalCache.data.fatigue;
        int sw = client.m_91268_().m_85445_();
        int sh = client.m_91268_().m_85446_();

        // Above 40 nothing is drawn, 20–40 (exclusive of 20) dims the screen, and 20 or below
        // flickers.
        if (fatigue <= 20) {
            // Flickering dark overlay: sine pulse mixed with random noise.
            long t = client.f_91073_ != null ? client.f_91073_.m_46467_() : (System.currentTimeMillis() / 50L);
            // The sine argument advances 0.8 radians per time step, giving a fast pulse.
            double p = (Math.sin(t * 0.8) * 0.5) + 0.5;          // pulse 0..1
            // Keeps 70% pulse and 30% noise, so p stays within 0..1.
            p = (p * 0.7) + (Math.random() * 0.3);

            int alpha = (int) (80 + p * 100);                    // 80..180
            alpha = Math.min(200, Math.max(60, alpha));
            // The RGB part is black and only the alpha byte changes; alpha stays under 256, so the
            // shift fits the top byte.
            context.m_280509_(0, 0, sw, sh, (alpha << 24) | 0x000000);
        }
        else if (fatigue <= 40) {
            // Subtle dimming
            float opacity = (40f - fatigue) / 20f; // 0 to 1 as fatigue goes 40→20
            // For example, fatigue 30 gives opacity 0.5 and alpha 45; the value rises from 20 at
            // fatigue 40 toward 70 near 20.
            int alpha = (int)(20 + opacity * 50);
            context.m_280509_(0, 0, sw, sh, (alpha << 24) | 0x000000);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static void renderBar(GuiGraphics graphics, int x, int y, float ratio,
                                   int color, boolean critical, long time) {
        // Without this clamp, out-of-range values such as temperatures under 27 would give a
        // negative or overlong fill width.
        ratio = Math.max(0, Math.min(1, ratio));

        int borderColor = 0xFF000000;
        // Critical: flash red border (~ every 5 ticks)
        if (critical && (time / 5) % 2 == 0) {
            // (time / 5) % 2 alternates every 5 steps, so the border is red for 5 and black for 5.
            borderColor = 0xFFFF0000;
        }

        // Background
        graphics.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0x80000000);
        // Fill
        graphics.m_280509_(x, y, x + (int)(BAR_WIDTH * ratio), y + BAR_HEIGHT, color);
        // Border
        graphics.m_280509_(x, y,                 x + BAR_WIDTH,     y + 1,             borderColor);
        // The border edges are 1 px rectangles drawn after the fill, so they overlay its outer
        // pixels.
        graphics.m_280509_(x, y + BAR_HEIGHT-1,  x + BAR_WIDTH,     y + BAR_HEIGHT,    borderColor);
        graphics.m_280509_(x, y,                 x + 1,             y + BAR_HEIGHT,    borderColor);
        graphics.m_280509_(x + BAR_WIDTH - 1, y, x + BAR_WIDTH,     y + BAR_HEIGHT,    borderColor);
    }

    private static int getStaminaColor(float s) {
        float r = s / 100f;
        // Blends red down and green up with the value. For example, s = 74 gives red 66 and green
        // 188.
        return 0xFF000000 | ((int)(255 * (1 - r)) << 16) | ((int)(255 * r) << 8);
    }

    private static int getTempColor(float t) {
        // Uses the same 34 and 40 thresholds as the Cold and Hot badges.
        if (t <= 34) return 0xFF0088FF; // Blue for cold (too low)
        else if (t >= 40) return 0xFFFF4400; // Red for hot (too high)
        return 0xFF00AA00; // Green for normal
    }

    private static int getThirstColor(float t) {
        // The colour switches at 30 while flicker starts at 20, so values from 20 to 30 show red
        // without flashing.
        return t > 30 ? 0xFF0066FF : 0xFFFF3300;
    }

    private static int getFatigueColor(float f) {
        return f > 30 ? 0xFF9933CC : 0xFFFF3300;
    }

    private static int getSanityColor(float s) {
        return s > 30 ? 0xFF00B4C8 : 0xFFFF3300;
    }
}
