// Stand-in for the game's Advancement: its id, criteria and title.
package net.minecraft.advancements;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id, Set<String> criteria, String title) {
}
