/*
 * Wires the mod's client-only hooks into Forge. The outer class listens on the mod bus and
 * registers the vitals key mapping, which the nested class later polls. The nested class listens
 * on the game bus. Once per client tick it advances both effect systems and toggles the vitals
 * screen on key presses. After each GUI render it layers the HUD and screen overlays, and it
 * appends usage hints to the tooltips of the mod's medical and survival items.
 */
package com.yourname.vitalwane.client;

import com.yourname.vitalwane.client.ui.VitalsHUD;
import com.yourname.vitalwane.client.ui.VitalsScreen;
import com.yourname.vitalwane.item.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vitalwane", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientForgeEvents {

    /**
     * Runs during mod loading on the mod bus, so the mapping is known to the game before any tick
     * polls it.
     */
    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(KeyBindings.OPEN_VITALS);
    }

    // Client game events on the Forge event bus
    @Mod.EventBusSubscriber(modid = "vitalwane", value = Dist.CLIENT)
    public static class ClientGameEvents {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Client ticks fire in a start and an end phase. Keeping only END makes the effect
            // timers advance once per tick, so their tick-count intervals hold.
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            // With no player there is nothing to drive, since both effect systems read the player
            // and the cached vitals.
            if (mc.f_91074_ == null) return;

            // Tick all client-side effect systems
            ClientEffectsHandler.tick(mc);
            // EnhancedVisuals keeps its sound timers in static fields that count ticks, so calling
            // it more than once per tick would shorten every interval.
            EnhancedVisuals.tick(mc);

            // Open vitals screen
            while (KeyBindings.OPEN_VITALS.m_90859_()) {
                // The loop handles each press reported since the last tick, so two presses in one
                // tick open and then close the screen. With no screen open it opens a new
                // VitalsScreen, and over the vitals screen it closes it. Any other screen is left
                // alone.
                if (mc.f_91080_ == null) {
                    mc.m_91152_(new VitalsScreen());
                } else if (mc.f_91080_ instanceof VitalsScreen) {
                    mc.m_91152_(null);
                }
            }
        }

        @SubscribeEvent
        public static void onRenderGui(RenderGuiEvent.Post event) {
            // Draw order matters. The vitals HUD goes first, the translucent tints and edge bands
            // are painted over it, and the fatigue overlay is drawn last, on top of both.
            Minecraft mc = Minecraft.m_91087_();
            VitalsHUD.render(event.getGuiGraphics(), mc);
            EnhancedVisuals.renderOverlays(event.getGuiGraphics(), event.getPartialTick());
            VitalsHUD.renderFatigueOverlay(event.getGuiGraphics(), mc);
        }

        @SubscribeEvent
        public static void onItemTooltip(ItemTooltipEvent event) {
            // Items are compared by identity with the registered instances from ModItems, so at
            // most one branch matches and other items keep their tooltip unchanged. Lines are
            // appended after the existing ones in grey, except the first-aid kit's headline, which
            // is gold.
            Item item = event.getItemStack().m_41720_();
            List<Component> lines = event.getToolTip();

            if (item == ModItems.BANDAGE.get()) {
                lines.add(Component.m_237113_("Final step in wound treatment").m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("Stops bleeding when fully treated").m_130940_(ChatFormatting.GRAY));
            } else if (item == ModItems.HERBAL_OINTMENT.get()) {
                lines.add(Component.m_237113_("For bite and hit wounds").m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("Apply after disinfectant, before bandage").m_130940_(ChatFormatting.GRAY));
            } else if (item == ModItems.DISINFECTANT.get()) {
                lines.add(Component.m_237113_("First step for most wounds").m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("Prevents infection if applied in time").m_130940_(ChatFormatting.GRAY));
            } else if (item == ModItems.SPLINT.get()) {
                lines.add(Component.m_237113_("Treats bone fractures").m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("Fracture heals 120s after application").m_130940_(ChatFormatting.GRAY));
            } else if (item == ModItems.BURN_OINTMENT.get()) {
                lines.add(Component.m_237113_("For burn wounds (fire/lava)").m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("Apply before bandage").m_130940_(ChatFormatting.GRAY));
            } else if (item == ModItems.ANTIDOTE.get()) {
                lines.add(Component.m_237113_("For poison wounds (cave spiders)").m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("Apply after disinfectant, before bandage").m_130940_(ChatFormatting.GRAY));
            } else if (item == ModItems.FIRST_AID_KIT.get()) {
                lines.add(Component.m_237113_("Completes ALL treatment steps at once").m_130940_(ChatFormatting.GOLD));
                lines.add(Component.m_237113_("Works on any wound type").m_130940_(ChatFormatting.GRAY));
            } else if (item == ModItems.HOT_WATER_BOTTLE.get()) {
                lines.add(Component.m_237113_("Restores 40 thirst").m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("+2 temperature for 20s (resists cold)").m_130940_(ChatFormatting.GRAY));
            } else if (item == ModItems.ENERGY_BAR.get()) {
                lines.add(Component.m_237113_("Restores 20 stamina, 10 fatigue, 5 thirst").m_130940_(ChatFormatting.GRAY));
            } else if (item == ModItems.CANTEEN.get()) {
                lines.add(Component.m_237113_("Reusable water container").m_130940_(ChatFormatting.GRAY));
            } else if (item == ModItems.THERMOMETER.get()) {
                lines.add(Component.m_237113_("Displays current body temperature").m_130940_(ChatFormatting.GRAY));
            }
        }
    }

}
