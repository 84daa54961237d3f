/*
 * Carries a full snapshot of PlayerSurvivalData as a CompoundTag. The public constructor saves the
 * data into a new tag, encode writes that tag to the buffer, and decode reads it back through the
 * private constructor. handle loads the tag into ClientVitalCache inside enqueueWork, which runs
 * on the client's main thread.
 */
package com.yourname.vitalwane.network;

import com.yourname.vitalwane.data.PlayerSurvivalData;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SurvivalSyncPacket {
    private final CompoundTag data;

    public SurvivalSyncPacket(PlayerSurvivalData data) {
        // The snapshot is taken at construction, so later changes to the source data are not
        // included in this packet.
        this.data = data.save(new CompoundTag());
    }

    private SurvivalSyncPacket(CompoundTag data) {
        this.data = data;
    }

    public static void encode(SurvivalSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.data);
    }

    public static SurvivalSyncPacket decode(FriendlyByteBuf buf) {
        return new SurvivalSyncPacket(buf.m_130260_());
    }

    public static void handle(SurvivalSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // While mc.f_91074_ is null the snapshot is skipped, not stored, so the cache keeps
            // its previous values until a later packet arrives.
            if (mc.f_91074_ != null) {
                ClientVitalCache.data.load(msg.data);
            }
        });
        // The packet is marked handled at once, even though the load happens later in the queued
        // task.
        ctx.get().setPacketHandled(true);
    }
}
