/*
 * Routes Forge events for each player into the Vitalwane systems, running the game logic on one
 * side only. Every player tick records movement flags into the player's PlayerSurvivalData and
 * gates a newly started jump against four systems' jump checks. It then runs each enabled system's
 * tick, detects waking up, strips sprinting when any system forbids it, and every fifth tick sends
 * that player a SurvivalSyncPacket. Damage events feed the stamina and wound systems but skip
 * damage the mod flagged as its own, and finishing an item applies configured restoration and
 * water-bottle thirst. Mining speed is cut for fractures on both sides, and login sends an initial
 * sync.
 */
package com.yourname.vitalwane;

import com.yourname.vitalwane.api.VitalwaneAPI;
import com.yourname.vitalwane.compat.FoodTooltipCompat;
import com.yourname.vitalwane.compat.ModCompatDetector;
import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.network.NetworkHandler;
import com.yourname.vitalwane.network.SurvivalSyncPacket;
import com.yourname.vitalwane.system.FatigueSystem;
import com.yourname.vitalwane.system.SanitySystem;
import com.yourname.vitalwane.system.StaminaSystem;
import com.yourname.vitalwane.system.TemperatureSystem;
import com.yourname.vitalwane.system.ThirstSystem;
import com.yourname.vitalwane.system.WoundSystem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "vitalwane")
public class ForgeEventHandlers {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases; keeping only END runs this logic
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        // Returns on the side where VitalwaneAPI.getData switches to ClientVitalCache, so vitals
        // are simulated only on the other side and the ServerPlayer cast at the sync step holds.
        if (player.m_9236_().f_46443_) return;

        PlayerSurvivalData data = ModCapabilities.get(player);

        // Update movement states
        data.isMoving = player.m_20184_().m_165925_() > 0.01;
        data.isSprinting = player.m_20142_();
        data.isSwimming = player.m_6069_();
        data.isClimbing = player.m_6147_();
        data.isRiding = player.m_20202_() != null;
        data.isUnderwater = player.m_5842_();
        data.isCrouching = player.m_6144_();

        // Jump detection
        boolean wasJumping = data.isJumping;
        // Only the change of this flag from false to true below triggers jump handling, so a jump
        // is charged or cancelled once rather than on every tick it stays true.
        boolean isJumping = !player.m_20096_() && player.f_19789_ <= 0 && player.m_20184_().f_82480_ > 0;

        // Check if jump should be disabled
        boolean jumpDisabled = StaminaSystem.shouldDisableJump(data)
                || ThirstSystem.shouldDisableJump(data)
                || FatigueSystem.shouldDisableJump(data)
                || WoundSystem.shouldDisableJump(data);

        // Any one of the four systems blocking is enough; a blocked jump skips
        // StaminaSystem.onJump entirely, so a cancelled jump costs no stamina.
        if (isJumping && !wasJumping) {
            if (jumpDisabled) {
                // Cancel upward motion
                Vec3 motion = player.m_20184_();
                // The second component of the motion vector is set to 0 while the other two are
                // copied, removing the jump's lift without stopping horizontal movement.
                player.m_20334_(motion.f_82479_, 0, motion.f_82481_);
                player.f_19864_ = true; // send the motion to the client, which moves the player
            } else {
                StaminaSystem.onJump(player, data);
            }
        }
        // Stored for the next tick's comparison, including when the jump was cancelled.
        data.isJumping = isJumping;

        // Tick all systems
        if (VitalwaneConfig.get().enableStamina) StaminaSystem.tick(player, data);
        // Like the stamina line above, each system ticks only when its config flag is set, in this
        // fixed order and after the jump handling, so an onJump cost is already in data when the
        // stamina tick runs.
        if (VitalwaneConfig.get().enableTemperature) TemperatureSystem.tick(player, data);
        if (VitalwaneConfig.get().enableThirst) ThirstSystem.tick(player, data);
        if (VitalwaneConfig.get().enableFatigue) FatigueSystem.tick(player, data);
        if (VitalwaneConfig.get().enableWoundInfection) WoundSystem.tick(player, data);
        if (VitalwaneConfig.get().enableSanity) SanitySystem.tick(player, data);

        // Check sleep state
        if (data.wasSleeping && !player.m_5803_()) {
            // wasSleeping still holds last tick's state here, so onWakeUp fires once, on the tick
            // sleeping stops.
            SanitySystem.onWakeUp(player, data);
        }
        // Saved after the check so the next tick compares against this tick's state.
        data.wasSleeping = player.m_5803_();

        // Apply movement restrictions
        if (StaminaSystem.shouldDisableSprint(data)
                || ThirstSystem.shouldDisableSprint(data)
                || FatigueSystem.shouldDisableSprint(data)
                || WoundSystem.shouldDisableSprint(data)) {
            // Applied on every tick that any system forbids sprinting; nothing turns sprint back
            // on, so the player must start sprinting again once allowed.
            player.m_6858_(false);
        }

        // Sync to client every 5 ticks
        if (player.f_19797_ % 5 == 0) {
            // Sends when the f_19797_ counter is a multiple of 5, e.g. at 0, 5, 10, so one packet
            // per five ticks; the cast relies on the side check at the top.
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                    new SurvivalSyncPacket(data));
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Damage to any non-player entity is ignored.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        PlayerSurvivalData data = ModCapabilities.get(player);

        // Skip damage dealt by the mod's own systems
        boolean isInternalDamage = data.isEnvironmentalDamageTick || data.isWoundDamageTick;

        // Without this gate, damage the mod inflicts would be counted again as fresh injury by
        // StaminaSystem and WoundSystem.
        if (!isInternalDamage) {
            // Relay damage to systems
            StaminaSystem.onDamage(player, data, event.getAmount());
            WoundSystem.onEntityDamage(player, data, event.getSource(), event.getAmount());
        }

        // Fall damage
        if ("fall".equals(event.getSource().m_19385_()) && !isInternalDamage) {
            // Matched by the source's m_19385_ string "fall"; fall damage reaches both
            // onEntityDamage above and onFallDamage here.
            WoundSystem.onFallDamage(player, data, event.getAmount());
        }

        // Cancel an ongoing medical cast when hit by external damage
        if (data.medicalCastItem != null && !data.isWoundDamageTick && !data.isEnvironmentalDamageTick) {
            // The condition equals !isInternalDamage, so any external hit, falls included, aborts
            // the cast; m_5810_ is then called on the player.
            data.cancelMedicalCast();
            player.m_5810_();
        }
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        PlayerSurvivalData data = ModCapabilities.get(player);
        ItemStack item = event.getItem();

        // Apply food restoration values if defined
        float[] restoration = FoodTooltipCompat.getRestoration(item);
        // getRestoration returns null for items with no configured values; otherwise indices 0 to
        // 3 are added to stamina, thirst, sanity and fatigue, each only while its system is
        // enabled.
        if (restoration != null) {
            VitalwaneConfig cfg = VitalwaneConfig.get();
            if (cfg.enableStamina) data.stamina += restoration[0];
            if (cfg.enableThirst) data.thirst += restoration[1];
            if (cfg.enableSanity) data.sanity += restoration[2];
            if (cfg.enableFatigue) data.fatigue += restoration[3];
            // Clamping runs once after all four additions; the water-bottle check below runs
            // whether or not restoration applied.
            data.clamp();
        }

        // Water bottle drinking
        if (item.m_150930_(Items.f_42589_) && (item.m_41783_() == null || !item.m_41783_().m_128441_("Potion")
                || "minecraft:water".equals(item.m_41783_().m_128461_("Potion")))) {
            // It's a potion item without a "Potion" tag
            ThirstSystem.onDrinkWaterBottle(player, data);
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // No side check here, unlike the other handlers; multiplying by 0.7 turns an original
        // speed of 10.0 into 7.0, and on a client any other player reads as unfractured because
        // getData returns null for them.
        Player player = event.getEntity();

        // The client mines too: the API reads its synced copy of the vitals there
        if (VitalwaneAPI.hasFracture(player)) {
            // Reduce mining speed (significantly)
            event.setNewSpeed(event.getOriginalSpeed() * 0.7f); // 30% reduction
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Sends the full vitals at login so the client cache is filled without waiting for the
        // five-tick sync, then runs the conflict warning for this player.
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerSurvivalData data = ModCapabilities.get(player);
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SurvivalSyncPacket(data));
            ModCompatDetector.warnIfConflicts(player);
        }
    }
}
