// Stand-in for the game's Entity: position, motion and movement states, Forge's capabilities, and a plain
// fall for jumps. Capability providers are gathered by posting AttachCapabilitiesEvent when it is made.
package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity {
    private final EntityType<?> type;
    protected Level level;
    public String name;
    public double x, y = 64, z;
    /** The height this entity stands on after a jump. */
    public double groundY = 64;
    public Vec3 deltaMovement = Vec3.ZERO;
    public Vec3 lookAngle = new Vec3(0, 0, 1);
    public boolean sprinting, swimming, climbing, underWater, inWater, crouching, onGround = true;
    public Entity vehicle;
    public float f_19789_;
    /** hurtMarked: the server sends this motion to the client on its next update. */
    public boolean f_19864_;
    public int f_19797_;
    private final Map<ResourceLocation, ICapabilityProvider> caps;
    private boolean capsValid = true;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.name = type.name();
        this.caps = MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent<Entity>(this)).getCapabilities();
    }

    public Level m_9236_() { return level; }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_6069_() { return swimming; }
    public boolean m_6147_() { return climbing; }
    public Entity m_20202_() { return vehicle; }
    public boolean m_5842_() { return underWater; }
    public boolean m_20069_() { return inWater; }
    public boolean m_6144_() { return crouching; }
    public boolean m_20096_() { return onGround; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public Vec3 m_20154_() { return lookAngle; }
    public MinecraftServer m_20194_() { return level.getServer(); }
    public Component m_7755_() { return Component.m_237113_(name); }
    public EntityType<?> m_6095_() { return type; }
    public DamageSources m_269291_() { return new DamageSources(); }

    /** What the entity looks at within dist blocks from its eyes: a block, or nothing. */
    public HitResult m_19907_(double dist, float partialTick, boolean fluids) {
        // Samples the ray every 0.1 blocks from a fixed eye height of 1.62 and counts any non-air
        // block as a hit, ignoring the fluids flag and partialTick, where the game clips against
        // block shapes from getEyePosition.
        for (double d = 0; d <= dist; d += 0.1) {
            BlockPos pos = BlockPos.containing(x + lookAngle.f_82479_ * d, y + 1.62 + lookAngle.f_82480_ * d,
                    z + lookAngle.f_82481_ * d);
            if (level.m_8055_(pos).m_60734_() != Blocks.f_50016_) return new HitResult(HitResult.Type.BLOCK);
        }
        return new HitResult(HitResult.Type.MISS);
    }

    public void m_213846_(Component message) {
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Always NEUTRAL and never silenced here; the game uses getSoundSource (players for a
        // player) and skips silent entities.
        level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public void jump() {
        groundY = y;
        onGround = false;
        m_20334_(deltaMovement.f_82479_, 0.42, deltaMovement.f_82481_);
    }

    /** One tick of the entity's own life: its age, and the rise and fall of a jump. */
    protected void baseTick() {
        f_19797_++;
        if (!onGround) {
            y += deltaMovement.f_82480_;
            double dy = (deltaMovement.f_82480_ - 0.08) * 0.98;
            if (dy < 0) f_19789_ -= dy;
            m_20334_(deltaMovement.f_82479_, dy, deltaMovement.f_82481_);
            if (y <= groundY) {
                y = groundY;
                onGround = true;
                m_20334_(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
                f_19789_ = 0;
            }
        }
    }

    // ---- Forge capabilities ----

    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /**
     * Only a flag here; Forge also runs the invalidation listeners added during
     * AttachCapabilitiesEvent.
     */
    public void invalidateCaps() { capsValid = false; }

    public void reviveCaps() { capsValid = true; }

    /** The saved form of the capabilities (Forge keeps it under ForgeCaps in the player's file). */
    public CompoundTag saveCaps() {
        CompoundTag tag = new CompoundTag();
        caps.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> s) tag.m_128365_(id.toString(), s.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadCaps(CompoundTag tag) {
        caps.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable s && tag.values.get(id.toString()) instanceof CompoundTag saved) {
                s.deserializeNBT(saved);
            }
        });
    }
}
