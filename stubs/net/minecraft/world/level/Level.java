// Stand-in for the game's Level. The world's state (dimension, biome, time, weather, light, blocks, entities) is
// one World shared by the server's level and the client's view of it, as in single player.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.of("dimension", new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.of("dimension", new ResourceLocation("the_nether"));

    public static class World {
        public ResourceKey<Level> dimension = f_46428_;
        public ResourceKey<Biome> biome = Biomes.f_48202_;
        public long dayTime = 1000, gameTime;
        public boolean raining, roof;
        public int blockLight = 0, skyLight = 15;
        public final Map<BlockPos, BlockState> blocks = new HashMap<>();
        public final List<Entity> entities = new ArrayList<>();
    }

    public final boolean f_46443_;
    public final World world;

    public Level(boolean clientSide, World world) {
        this.f_46443_ = clientSide;
        this.world = world;
    }

    /**
     * Null for every level here, where a server level gives its server.
     */
    public MinecraftServer getServer() { return null; }

    public ResourceKey<Level> m_46472_() { return world.dimension; }
    public long m_46468_() { return world.dayTime; }
    public long m_46467_() { return world.gameTime; }
    /**
     * The game judges day by sky darkening, which rain and thunder also raise, and a fixed-time
     * dimension such as the End is never day; here only the Nether is left out and dayTime alone
     * decides.
     */
    public boolean m_46461_() { return world.dimension != f_46429_ && world.dayTime % 24000 < 12000; }
    public boolean m_46471_() { return world.raining; }
    public Holder<Biome> m_204166_(BlockPos pos) { return new Holder<>(world.biome); }
    public BlockState m_8055_(BlockPos pos) { return world.blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    /** Open sky: no roof and no block above in the column. */
    public boolean m_45527_(BlockPos pos) {
        return !world.roof && world.blocks.keySet().stream()
                .noneMatch(p -> p.x() == pos.x() && p.z() == pos.z() && p.y() > pos.y());
    }

    public int m_45517_(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) return world.blockLight;
        return world.dimension != f_46429_ && m_45527_(pos) ? world.skyLight : 0;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : world.entities) {
            // Tests the entity's position, not its bounding box as the game does.
            if (type.isInstance(e) && box.contains(e.x, e.y, e.z) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /** A sound heard at the client, as the game's client level plays it only for its own player: one console line. */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        if (f_46443_ && player == Minecraft.m_91087_().f_91074_) System.out.println("[sound] " + sound.location());
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }
}
