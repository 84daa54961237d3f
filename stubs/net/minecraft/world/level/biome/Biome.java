// Stand-in for the game's Biome; the world knows biomes by their keys.
package net.minecraft.world.level.biome;

public class Biome {
}
