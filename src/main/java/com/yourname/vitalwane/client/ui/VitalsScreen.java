/*
 * Draws a client-side vitals window from the snapshot in ClientVitalCache.data: a player model or
 * fallback silhouette with wound markers, five stat bars, a short wound list, environment and
 * debuff lines, a cast progress bar and a Config button. Each render pass rebuilds everything from
 * that snapshot, refilling woundCircles so the hover test at the end of the same pass can pick a
 * wound for the tooltip. All positions hang off guiLeft and guiTop, which m_7856_ sets. The Config
 * rectangle is computed the same way in the drawing and in the click handler. Escape or V closes
 * the window, and a Config click posts a chat hint rather than opening anything.
 */
package com.yourname.vitalwane.client.ui;

import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.network.ClientVitalCache;
import com.yourname.vitalwane.system.WoundSystem;
import com.yourname.vitalwane.wound.Wound;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Quaternionf;
import org.lwjgl.glfw.GLFW;

public class VitalsScreen extends Screen {

    /**
     * The window is 176 by 200 pixels; the environment line, the cast bar and the Config button
     * are placed by subtracting from WINDOW_HEIGHT, so changing it moves those bottom rows with
     * it.
     */
    private static final int WINDOW_WIDTH = 176;
    private static final int WINDOW_HEIGHT = 200;

    /**
     * Model offsets are relative to the window corner: MODEL_X is the model's horizontal centre
     * and MODEL_Y the line its feet stand on; the silhouette, the wound markers and the wound list
     * (which starts 8 pixels below MODEL_Y) are all placed from these.
     */
    private static final int MODEL_X = 50;
    private static final int MODEL_Y = 130;
    private static final int MODEL_SIZE = 30;

    /**
     * Filled during each render with the screen position of every drawn wound marker, then read at
     * the end of the same render for the hover tooltip; it is cleared first so markers from an
     * earlier frame never linger.
     */
    private final List<WoundCircle> woundCircles = new ArrayList<>();

    private int guiLeft, guiTop;

    public VitalsScreen() {
        super(Component.m_237115_("screen.vitalwane.vitals"));
    }

    @Override
    protected void m_7856_() {
        // Centres the window by halving the spare space in f_96543_ and f_96544_; for example, 176
        // wide inside 400 gives guiLeft 112. Render and the click handler both read these offsets,
        // so they must be set before either runs.
        guiLeft = (this.f_96543_ - WINDOW_WIDTH) / 2;
        guiTop = (this.f_96544_ - WINDOW_HEIGHT) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics context, int mouseX, int mouseY, float delta) {
        this.m_280273_(context);

        // Three fills, each inset one pixel, give a light outer edge, a darker border and the pale
        // panel background.
        context.m_280509_(guiLeft, guiTop, guiLeft + WINDOW_WIDTH, guiTop + WINDOW_HEIGHT, 0xFFC6C6C6);
        context.m_280509_(guiLeft + 1, guiTop + 1, guiLeft + WINDOW_WIDTH - 1, guiTop + WINDOW_HEIGHT - 1, 0xFF8B8B8B);
        context.m_280509_(guiLeft + 2, guiTop + 2, guiLeft + WINDOW_WIDTH - 2, guiTop + WINDOW_HEIGHT - 2, 0xFFF0F0F0);

        context.m_280614_(this.f_96547_, Component.m_237115_("screen.vitalwane.vitals"),
                guiLeft + 8, guiTop + 6, 0x404040, false);

        // Render reads this shared cache without a null check and assumes its wounds list exists.
        PlayerSurvivalData data = ClientVitalCache.data;
        int modelCenterX = guiLeft + MODEL_X;
        int modelFeetY = guiTop + MODEL_Y;

        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            try {
                // A half-turn about Z is passed as the model rotation and an identity rotation as
                // the camera orientation; if drawing throws, or the client or its player is null,
                // the flat silhouette is drawn instead.
                Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
                Quaternionf cameraOrientation = new Quaternionf().rotateY(0f);
                InventoryScreen.m_280432_(context,
                        modelCenterX, modelFeetY, MODEL_SIZE, rotation, cameraOrientation,
                        this.f_96541_.f_91074_);
            } catch (Exception e) {
                drawSilhouette(context, modelCenterX, modelFeetY);
            }
        } else {
            drawSilhouette(context, modelCenterX, modelFeetY);
        }

        // Cleared and refilled in wound order so each marker's position is recorded for the hover
        // check near the end of this method.
        woundCircles.clear();
        for (Wound wound : data.wounds) {
            int[] pos = getBodyPartPos(wound.bodyPart, modelCenterX, modelFeetY);
            woundCircles.add(new WoundCircle(wound, pos[0], pos[1]));
            drawWoundCircle(context, pos[0], pos[1], wound);
        }

        if (data.fracture) {
            // The fracture marker is a red square with a white exclamation mark, 10 pixels left of
            // centre and 12 above the feet, at the height of the leg wound markers.
            int fx = modelCenterX - 10;
            int fy = modelFeetY - 12;
            context.m_280509_(fx - 4, fy - 4, fx + 4, fy + 4, 0xFFFF0000);
            context.m_280056_(this.f_96547_, "!", fx - 1, fy - 3, 0xFFFFFFFF, true);
        }

        // Bars sit 20 pixels apart in the right half of the window. The temperature bar is shifted
        // by 27 with a maximum of 20, so 37 degrees fills half of it, and anything below 27 or
        // above 47 is clamped to empty or full by renderBar.
        int barX = guiLeft + 88;
        int barY = guiTop + 18;
        int barWidth = 80;
        int barHeight = 10;
        int spacing = 20;

        // Stamina at 75 fills 75/100 of the 78-pixel inner width, which truncates to 58 pixels.
        renderBar(context, barX, barY, barWidth, barHeight, data.stamina, 100,
                getStaminaColor(data.stamina), new ItemStack(Items.f_42463_),
                "STA", String.valueOf((int)data.stamina));

        // Temperature bar spans 27..47 degrees
        renderBar(context, barX, barY + spacing, barWidth, barHeight, data.temperature - 27, 20,
                getTempColor(data.temperature), new ItemStack(Items.f_42585_),
                "TMP", (int)data.temperature + "C");

        renderBar(context, barX, barY + spacing * 2, barWidth, barHeight, data.thirst, 100,
                getThirstColor(data.thirst), new ItemStack(Items.f_42589_),
                "THR", String.valueOf((int)data.thirst));

        renderBar(context, barX, barY + spacing * 3, barWidth, barHeight, data.fatigue, 100,
                getFatigueColor(data.fatigue), new ItemStack(Items.f_42524_),
                "FAT", String.valueOf((int)data.fatigue));

        renderBar(context, barX, barY + spacing * 4, barWidth, barHeight, data.sanity, 100,
                getSanityColor(data.sanity), new ItemStack(Items.f_42545_),
                "SAN", String.valueOf((int)data.sanity));

        int woundListY = guiTop + MODEL_Y + 8;
        // At most three wounds are listed, 9 pixels per row, with a grey "+N more..." line after
        // them; five wounds give three rows plus "+2 more...". The fracture message appears only
        // when there are no wounds, because the wound branch takes priority.
        if (!data.wounds.isEmpty()) {
            context.m_280056_(this.f_96547_, "Wounds (" + data.wounds.size() + "):",
                    guiLeft + 8, woundListY, 0x404040, false);
            woundListY += 10;

            for (int i = 0; i < Math.min(3, data.wounds.size()); i++) {
                Wound w = data.wounds.get(i);
                String typeName = switch (w.type) {
                    case BITE -> "Bite";
                    case PIERCE -> "Pierce";
                    case HIT -> "Hit";
                    case BURN -> "Burn";
                    case BRUISE -> "Bruise";
                    case POISON -> "Poison";
                };
                // Infection outranks treatment, so an infected wound reads INFECTED in red even if
                // it is treated; the same order sets the marker and tooltip colours.
                String status = w.infected ? "INFECTED" : (w.treated ? "Healing" : "Untreated");
                int statusColor = w.infected ? 0xFFFF0000 : (w.treated ? 0xFF808080 : 0xFFFFAA00);

                context.m_280056_(this.f_96547_, typeName + " (" + w.getBodyPartName() + ")",
                        guiLeft + 8, woundListY, 0x404040, false);
                context.m_280056_(this.f_96547_, status, guiLeft + 70, woundListY, statusColor, false);
                woundListY += 9;
            }
            if (data.wounds.size() > 3) {
                context.m_280056_(this.f_96547_, "+" + (data.wounds.size() - 3) + " more...",
                        guiLeft + 8, woundListY, 0x808080, false);
            }
        } else if (data.fracture) {
            context.m_280056_(this.f_96547_, "Fractured (splint needed)",
                    guiLeft + 8, woundListY, 0xFFFF8800, false);
        } else {
            context.m_280056_(this.f_96547_, "No injuries", guiLeft + 8, woundListY, 0xFF00AA00, false);
        }

        // Timers are in ticks; shown in seconds
        int envY = guiTop + WINDOW_HEIGHT - 26;
        // Integer division truncates, so a wetTimer of 130 ticks shows as 6s. Each active timer
        // adds its own suffix after the temperature-based status.
        String envStatus = getEnvStatus(data);
        if (data.wetTimer > 0) {
            envStatus += " (wet " + (data.wetTimer / 20) + "s)";
        }
        if (data.postWaterTimer > 0) {
            envStatus += " (chill " + (data.postWaterTimer / 20) + "s)";
        }
        if (data.hotWaterTempBonusTimer > 0) {
            envStatus += " (warm+" + (data.hotWaterTempBonusTimer / 20) + "s)";
        }
        context.m_280056_(this.f_96547_, "Env: " + envStatus, guiLeft + 8, envY, 0x404040, false);

        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            // Effects are copied into a new list before scanning, and those whose m_19486_ returns
            // true are skipped. A nonzero m_19564_ value is shown plus one, so 1 appears as 2 and
            // 0 adds no number.
            ArrayList<MobEffectInstance> effects = new ArrayList<>(f_96541_.f_91074_.m_21220_());
            int debuffY = envY + 10;
            StringBuilder sb = new StringBuilder("Debuffs: ");
            int count = 0;
            // List up to three harmful effects
            for (MobEffectInstance eff : effects) {
                if (eff.m_19544_().m_19486_()) continue;
                if (count > 0) sb.append(", ");
                sb.append(eff.m_19544_().m_19482_().getString());
                if (eff.m_19564_() > 0) sb.append(" ").append(eff.m_19564_() + 1);
                if (++count >= 3) {
                    sb.append("...");
                    break;
                }
            }
            // The debuff line is drawn only when at least one effect was listed.
            if (count > 0)
                context.m_280056_(this.f_96547_, sb.toString(), guiLeft + 8, debuffY, 0xAA0000, false);
        }

        // Shown only while medicalCastItem is set; progress divided by WoundSystem's cast time
        // scales a 150-pixel track, so halfway fills 75 pixels.
        if (data.medicalCastItem != null) {
            int castY = guiTop + WINDOW_HEIGHT - 10;
            // Required cast time in ticks per item
            int duration = WoundSystem.getCastTime(data.medicalCastItem);
            float progress = data.medicalCastProgress / duration;
            context.m_280056_(this.f_96547_, "Applying " + data.medicalCastItem + "...",
                    guiLeft + 8, castY - 8, 0x404040, false);
            context.m_280509_(guiLeft + 8, castY, guiLeft + 160, castY + 4, 0xFF000000);
            context.m_280509_(guiLeft + 9, castY + 1, guiLeft + 9 + (int)(150 * progress), castY + 3, 0xFF00AA00);
        }

        // This rectangle must match the one tested in m_6375_; both come from the same offsets, so
        // change them together.
        int btnX = guiLeft + WINDOW_WIDTH - 46;
        int btnY = guiTop + WINDOW_HEIGHT - 14;
        context.m_280509_(btnX, btnY, btnX + 38, btnY + 10, 0xFF8B8B8B);
        context.m_280509_(btnX + 1, btnY + 1, btnX + 37, btnY + 9, 0xFFD0D0D0);
        context.m_280056_(this.f_96547_, "Config", btnX + 4, btnY + 2, 0x404040, false);

        // Runs after all other drawing so the tooltip lies on top. The hit box is 11 by 11 pixels
        // around the marker centre, and where markers overlap only the first wound in list order
        // shows its tooltip.
        for (WoundCircle wc : woundCircles) {
            if (mouseX >= wc.x - 5 && mouseX <= wc.x + 5 && mouseY >= wc.y - 5 && mouseY <= wc.y + 5) {
                renderTooltip(context, wc.wound, mouseX, mouseY);
                break;
            }
        }

        super.m_88315_(context, mouseX, mouseY, delta);
    }

    private void drawSilhouette(GuiGraphics g, int cx, int feetY) {
        int skin = 0xFFE0AC69; int shirt = 0xFF00AAAA; int pants = 0xFF3333AA;
        g.m_280509_(cx - 6, feetY - 56, cx + 6, feetY - 44, skin);
        g.m_280509_(cx - 7, feetY - 44, cx + 7, feetY - 24, shirt);
        g.m_280509_(cx - 11, feetY - 44, cx - 7, feetY - 24, shirt);
        g.m_280509_(cx + 7, feetY - 44, cx + 11, feetY - 24, shirt);
        g.m_280509_(cx - 7, feetY - 24, cx - 1, feetY, pants);
        g.m_280509_(cx + 1, feetY - 24, cx + 7, feetY, pants);
    }

    /**
     * Maps each body part to a marker centre relative to the model's centre and feet; for example,
     * cx 162 and feetY 230 put HEAD at (162, 180).
     */
    private int[] getBodyPartPos(Wound.BodyPart part, int cx, int feetY) {
        return switch (part) {
            case HEAD -> new int[]{cx, feetY - 50};
            case CHEST -> new int[]{cx, feetY - 34};
            case LEFT_ARM -> new int[]{cx - 12, feetY - 34};
            case RIGHT_ARM -> new int[]{cx + 12, feetY - 34};
            case LEFT_LEG -> new int[]{cx - 5, feetY - 12};
            case RIGHT_LEG -> new int[]{cx + 5, feetY - 12};
        };
    }

    private void drawWoundCircle(GuiGraphics g, int cx, int cy, Wound wound) {
        // Draws a black 10-pixel square, a status-coloured 8-pixel square inside it and a white
        // 2-pixel dot at the centre.
        int color = wound.infected ? 0xFFFF0000 : (wound.treated ? 0xFF808080 : 0xFFFFAA00);
        g.m_280509_(cx - 5, cy - 5, cx + 5, cy + 5, 0xFF000000);
        g.m_280509_(cx - 4, cy - 4, cx + 4, cy + 4, color);
        g.m_280509_(cx - 1, cy - 1, cx + 1, cy + 1, 0xFFFFFFFF);
    }

    private void renderTooltip(GuiGraphics g, Wound wound, int mouseX, int mouseY) {
        List<Component> lines = new ArrayList<>();
        String typeName = switch (wound.type) {
            case BITE -> "Bite Wound";
            case PIERCE -> "Pierce Wound";
            case HIT -> "Hit Wound";
            case BURN -> "Burn";
            case BRUISE -> "Bruise";
            case POISON -> "Poison Wound";
        };
        String status = wound.infected ? "INFECTED" : (wound.treated ? "Healing" : "Untreated");
        ChatFormatting sc = wound.infected ? ChatFormatting.RED : (wound.treated ? ChatFormatting.GRAY : ChatFormatting.GOLD);

        lines.add(Component.m_237113_(typeName).m_130944_(ChatFormatting.BOLD, ChatFormatting.WHITE));
        lines.add(Component.m_237113_("Location: " + wound.getBodyPartName()).m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237113_("Status: " + status).m_130940_(sc));
        lines.add(Component.m_237113_("Blood loss: " + wound.getBloodLossPer5Sec() + " HP / 5s").m_130940_(ChatFormatting.RED));
        lines.add(Component.m_237113_(""));
        lines.add(Component.m_237113_("Treatment:").m_130940_(ChatFormatting.AQUA));

        // Pierce wounds get an extra arrow step while the arrow is still in, and step then starts
        // at 2 so the following items are numbered 2 and 3; once the arrow is pulled they renumber
        // to 1 and 2. Other wound types list three fixed steps including ointment. Finished steps
        // show green and pending ones grey.
        if (wound.type == Wound.Type.PIERCE && !wound.arrowPulled) {
            lines.add(Component.m_237113_("  1. Pull arrow (1s)").m_130940_(wound.arrowPulled ? ChatFormatting.GREEN : ChatFormatting.GRAY));
        }
        int step = 1;
        if (wound.type == Wound.Type.PIERCE) {
            if (!wound.arrowPulled) step = 2;
            lines.add(Component.m_237113_("  " + step + ". Disinfectant (5s)").m_130940_(wound.disinfected ? ChatFormatting.GREEN : ChatFormatting.GRAY));
            lines.add(Component.m_237113_("  " + (step+1) + ". Bandage (5s)").m_130940_(wound.bandaged ? ChatFormatting.GREEN : ChatFormatting.GRAY));
        } else {
            lines.add(Component.m_237113_("  1. Disinfectant (5s)").m_130940_(wound.disinfected ? ChatFormatting.GREEN : ChatFormatting.GRAY));
            lines.add(Component.m_237113_("  2. Herbal Ointment (3s)").m_130940_(wound.ointmentApplied ? ChatFormatting.GREEN : ChatFormatting.GRAY));
            lines.add(Component.m_237113_("  3. Bandage (5s)").m_130940_(wound.bandaged ? ChatFormatting.GREEN : ChatFormatting.GRAY));
        }
        // Infected wounds add a red note after the treatment steps.
        if (wound.infected) {
            lines.add(Component.m_237113_(""));
            lines.add(Component.m_237113_("Infection: full treatment needed,").m_130940_(ChatFormatting.RED));
            lines.add(Component.m_237113_("then 2 min recovery").m_130940_(ChatFormatting.RED));
        }

        g.m_280666_(this.f_96547_, lines, mouseX, mouseY);
    }

    /**
     * Draws the icon 14 pixels left and the label 9 pixels above, then a black frame with a dark
     * interior. Value over max is clamped to 0..1 before scaling the inner width, so negative or
     * oversized values draw an empty or full bar. The text is centred using the font's measured
     * width.
     */
    private void renderBar(GuiGraphics g, int x, int y, int w, int h, float value, float max, int color, ItemStack icon, String label, String valStr) {
        g.m_280480_(icon, x - 14, y - 2);
        g.m_280056_(this.f_96547_, label, x, y - 9, 0x606060, false);
        g.m_280509_(x, y, x + w, y + h, 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF303030);
        float ratio = Math.max(0, Math.min(1, value / max));
        int fw = (int)((w - 2) * ratio);
        if (fw > 0) g.m_280509_(x + 1, y + 1, x + 1 + fw, y + h - 1, color);
        int tw = this.f_96547_.m_92895_(valStr);
        g.m_280056_(this.f_96547_, valStr, x + (w - tw) / 2, y + 1, 0xFFFFFF, true);
    }

    /**
     * Stamina colour fades from red at 0 to green at 100; 75 gives red 63 and green 191, which is
     * 0xFF3FBF00.
     */
    private int getStaminaColor(float s) { float r = s / 100f; return 0xFF000000 | ((int)(255 * (1 - r)) << 16) | ((int)(255 * r) << 8); }
    /**
     * These bands match getEnvStatus: 34 and below is blue, 40 and above is orange-red, and green
     * lies between.
     */
    private int getTempColor(float t) { if (t <= 34) return 0xFF0088FF; if (t >= 40) return 0xFFFF4400; return 0xFF00AA00; }
    /**
     * Above half, thirst is blue and grows brighter with the value (80 gives 240). At half or
     * below, a red channel grows as the value falls: 25 gives 127 and 50 gives 0, which is black.
     * The fatigue and sanity helpers use the same low half with a fixed colour above it.
     */
    private int getThirstColor(float t) { float r = t / 100f; if (r > 0.5) { int b = (int)(180 + 75 * r); return 0xFF000000 | b; } else { int rd = (int)(255 * (1 - r * 2)); return 0xFF000000 | (rd << 16); } }
    private int getFatigueColor(float f) { float r = f / 100f; if (r > 0.5) return 0xFF9632B4; else { int rd = (int)(255 * (1 - r * 2)); return 0xFF000000 | (rd << 16); } }
    private int getSanityColor(float s) { float r = s / 100f; if (r > 0.5) return 0xFF00B4C8; else { int rd = (int)(255 * (1 - r * 2)); return 0xFF000000 | (rd << 16); } }

    /**
     * Temperature checks come first, so a wet or underwater player at 32 degrees reads Cold, and
     * wet is checked before underwater. The thresholds are 43 and up for Overheated, 40 and up for
     * Hot, 31 and below for Freezing, and 34 and below for Cold.
     */
    private String getEnvStatus(PlayerSurvivalData d) {
        if (d.temperature >= 43) return "Overheated!";
        if (d.temperature >= 40) return "Hot";
        if (d.temperature <= 31) return "Freezing!";
        if (d.temperature <= 34) return "Cold";
        if (d.wetTimer > 0) return "Wet";
        if (d.isUnderwater) return "Underwater";
        return "Normal";
    }

    @Override public boolean m_7043_() { return false; }

    // Escape or V closes the screen
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Both keys call m_7379_ and report the key as handled; every other key goes to the
        // superclass.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_V) { m_7379_(); return true; }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int btnX = guiLeft + WINDOW_WIDTH - 46;
        int btnY = guiTop + WINDOW_HEIGHT - 14;
        // A click inside the Config rectangle is consumed whether or not a player is present; only
        // with a player does it post a yellow chat hint through m_5661_.
        if (mouseX >= btnX && mouseX <= btnX + 38 && mouseY >= btnY && mouseY <= btnY + 10) {
            if (f_96541_ != null && f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(Component.m_237113_("VitalWane config: edit config/vitalwane.json").m_130940_(ChatFormatting.YELLOW), false);
            }
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Pairs a wound with its marker centre on screen for the hover test.
     */
    private record WoundCircle(Wound wound, int x, int y) {}
}
