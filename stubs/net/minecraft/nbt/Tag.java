// Stand-in for the game's NBT Tag: what a ListTag holds.
package net.minecraft.nbt;

public interface Tag {
}
