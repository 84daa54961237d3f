// Stand-in for the game's Holder: a registry value with its key.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key) {
    public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
}
