/*
 * Attaches a survival-data capability to each Player entity, offers a static accessor for it, and
 * carries the data over when a player is cloned. The Provider created at attach time owns one
 * PlayerSurvivalData instance, exposes it through a LazyOptional, and converts it to and from NBT
 * for saving. On clone, the old player's capabilities are revived, the data is copied through save
 * and load, optionally reset after a death according to config, and then invalidated again.
 */
package com.yourname.vitalwane.data;

import com.yourname.vitalwane.config.VitalwaneConfig;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vitalwane")
public class ModCapabilities {
    public static final Capability<PlayerSurvivalData> SURVIVAL_DATA =
            CapabilityManager.get(new CapabilityToken<PlayerSurvivalData>() {});

    public static final ResourceLocation ID = new ResourceLocation("vitalwane", "survival_data");

    /**
     * Throws IllegalStateException instead of returning null, so callers may assume a non-null
     * result; calling it on a player without the capability attached fails.
     */
    public static PlayerSurvivalData get(Player player) {
        return player.getCapability(SURVIVAL_DATA)
            .orElseThrow(() -> new IllegalStateException("Player survival data not attached!"));
    }

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(ID, new Provider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player newPlayer = event.getEntity();
        // The old entity's capabilities are invalidated when it is removed, so they must be
        // revived before reading; the invalidateCaps call below undoes this after copying.
        original.reviveCaps();
        original.getCapability(SURVIVAL_DATA).ifPresent(oldData ->
            newPlayer.getCapability(SURVIVAL_DATA).ifPresent(newData -> {
                // Copying through an NBT round trip reuses the same save and load path as
                // persistence, so the new instance receives every field the serializer writes.
                CompoundTag nbt = oldData.save(new CompoundTag());
                newData.load(nbt);
                // Reset vitals after a death
                if (event.isWasDeath() && VitalwaneConfig.get().deathResetAllVitals) {
                    newData.resetAll();
                }
            }));
        original.invalidateCaps();
    }

    public static class Provider implements ICapabilitySerializable<CompoundTag> {
        private final PlayerSurvivalData data = new PlayerSurvivalData();
        private final LazyOptional<PlayerSurvivalData> holder = LazyOptional.of(() -> data);

        @Nonnull
        @Override
        public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
            // orEmpty hands back the holder only when the requested capability is SURVIVAL_DATA;
            // any other capability gets an empty optional.
            return SURVIVAL_DATA.orEmpty(cap, holder);
        }

        @Override
        public CompoundTag serializeNBT() {
            return data.save(new CompoundTag());
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            data.load(nbt);
        }
    }
}
