// Stand-in for the game's EntityType: a kind of entity by name.
package net.minecraft.world.entity;

public record EntityType<T extends Entity>(String name) {
    public static final EntityType<Entity> PLAYER = new EntityType<>("player");

    /** The type's short name, such as cave_spider. */
    public String m_147048_() { return name; }
}
