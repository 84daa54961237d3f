// Stand-in for the game's ResourceKey: interned, so keys of the same id compare with ==.
package net.minecraft.resources;

import java.util.HashMap;
import java.util.Map;

public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> INTERNED = new HashMap<>();
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) { this.location = location; }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ResourceKey<T> of(String registry, ResourceLocation location) {
        return (ResourceKey<T>) INTERNED.computeIfAbsent(registry + "/" + location, k -> new ResourceKey<>(location));
    }

    public ResourceLocation m_135782_() { return location; }

    /**
     * This gives only the location, unlike the game's, which also names the registry.
     */
    @Override public String toString() { return location.toString(); }
}
