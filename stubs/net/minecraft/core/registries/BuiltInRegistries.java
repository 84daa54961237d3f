// Stand-in for the game's BuiltInRegistries: the block and item registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = new Registry<>(id -> new Block());
    public static final Registry<Item> f_257033_ = new Registry<>(id -> new Item(new Item.Properties()));
}
