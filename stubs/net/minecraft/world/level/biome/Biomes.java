// Stand-in for the game's Biomes: the biome keys the mod names.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biomes {
    public static final ResourceKey<Biome> f_48202_ = key("plains");
    public static final ResourceKey<Biome> f_48203_ = key("desert");
    public static final ResourceKey<Biome> f_48152_ = key("snowy_plains");
    public static final ResourceKey<Biome> f_48182_ = key("ice_spikes");
    public static final ResourceKey<Biome> f_48148_ = key("snowy_taiga");
    public static final ResourceKey<Biome> f_186755_ = key("grove");
    public static final ResourceKey<Biome> f_186756_ = key("snowy_slopes");
    public static final ResourceKey<Biome> f_186757_ = key("frozen_peaks");
    public static final ResourceKey<Biome> f_186758_ = key("jagged_peaks");
    public static final ResourceKey<Biome> f_186754_ = key("meadow");
    public static final ResourceKey<Biome> f_186769_ = key("sparse_jungle");
    public static final ResourceKey<Biome> f_48211_ = key("frozen_ocean");
    public static final ResourceKey<Biome> f_48172_ = key("deep_frozen_ocean");
    public static final ResourceKey<Biome> f_48212_ = key("frozen_river");
    public static final ResourceKey<Biome> f_186761_ = key("snowy_beach");
    public static final ResourceKey<Biome> f_48157_ = key("sunflower_plains");
    public static final ResourceKey<Biome> f_48207_ = key("swamp");
    public static final ResourceKey<Biome> f_48222_ = key("jungle");
    public static final ResourceKey<Biome> f_48197_ = key("bamboo_jungle");
    public static final ResourceKey<Biome> f_220595_ = key("mangrove_swamp");

    /** The key of a biome by id; the same id always gives the same key. */
    public static ResourceKey<Biome> key(String id) {
        return ResourceKey.of("worldgen/biome", new ResourceLocation(id));
    }
}
