// Stand-in for the game's Blocks: the blocks the mod names, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block f_50016_ = reg("air", new Block());
    public static final Block f_50083_ = reg("fire", new Block());
    public static final Block f_50084_ = reg("soul_fire", new Block());
    public static final Block f_49991_ = reg("lava", new Block());
    public static final Block f_50683_ = reg("campfire", new CampfireBlock());
    public static final Block f_50684_ = reg("soul_campfire", new CampfireBlock());
    public static final Block f_50450_ = reg("magma_block", new Block());
    public static final Block f_50125_ = reg("snow", new Block());
    public static final Block f_50126_ = reg("ice", new Block());
    public static final Block f_50127_ = reg("snow_block", new Block());
    public static final Block f_152499_ = reg("powder_snow", new Block());
    public static final Block f_50354_ = reg("packed_ice", new Block());
    public static final Block f_50568_ = reg("blue_ice", new Block());
    public static final Block f_50449_ = reg("frosted_ice", new Block());

    private static Block reg(String id, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block);
    }

    /** A block by id; an id that the game does not have (a modded block) is made as a plain block. */
    public static Block get(String id) {
        return BuiltInRegistries.f_256975_.getOrMake(id);
    }
}
