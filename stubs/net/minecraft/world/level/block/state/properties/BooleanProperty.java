// Stand-in for the game's BooleanProperty: a block state property.
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) {
}
