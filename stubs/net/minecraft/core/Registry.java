// Stand-in for the game's Registry: ids to objects and back.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();
    private final Function<ResourceLocation, T> maker;

    /** maker builds a plain object for an id that nothing registered (a modded block or item). */
    public Registry(Function<ResourceLocation, T> maker) { this.maker = maker; }

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public ResourceLocation m_7981_(T value) { return ids.get(value); }

    public T get(ResourceLocation id) { return byId.get(id); }

    public T getOrMake(String id) {
        ResourceLocation loc = new ResourceLocation(id);
        T value = byId.get(loc);
        return value != null ? value : register(loc, maker.apply(loc));
    }
}
