/*
 * Announces player deaths caused by vitalwane: on a Forge death event it reads the player's
 * survival data, turns a recognised cause into a colour-prefixed line and sends it through
 * m_240416_. Any exception is swallowed, so a failure never interrupts death handling.
 */
package com.yourname.vitalwane.compat;

import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Broadcasts a death message naming the vitalwane cause of death.
 * Only processes players whose death cause was set by vitalwane.
 */
@Mod.EventBusSubscriber(modid = "vitalwane")
public class DeathMessageCompat {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Stops here when m_9236_() has f_46443_ set, so the message is built only in the other
        // case.
        if (player.m_9236_().f_46443_) return;

        try {
            PlayerSurvivalData data = ModCapabilities.get(player);
            if (data.vitalwaneDeathCause == null) return;

            // Each cause maps to a colour code plus the player's name; "thirst" for a player named
            // Alex gives "§3Alex died of dehydration".
            String message = switch (data.vitalwaneDeathCause) {
                case "cold" -> "§b" + player.m_7755_().getString() + " froze to death";
                case "heat" -> "§c" + player.m_7755_().getString() + " died from overheating";
                case "thirst" -> "§3" + player.m_7755_().getString() + " died of dehydration";
                case "blood_loss" -> "§4" + player.m_7755_().getString() + " bled out";
                case "infection" -> "§2" + player.m_7755_().getString() + " succumbed to infection";
                case "sanity" -> "§5" + player.m_7755_().getString() + " lost their mind";
                case "fatigue" -> "§6" + player.m_7755_().getString() + " collapsed from exhaustion";
                // An unknown cause gives null, so nothing is sent and the stored cause is kept.
                default -> null;
            };

            if (message != null) {
                player.m_20194_().m_6846_().m_240416_(
                    Component.m_237113_(message), false);
                // Clearing the cause stops a later death without a newly set cause from repeating
                // this message.
                data.vitalwaneDeathCause = null;
            }
        } catch (Exception e) {
            // silently ignore
        }
    }
}
