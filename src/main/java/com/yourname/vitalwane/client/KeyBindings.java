/*
 * Defines the key mapping that toggles the vitals screen, defaulting to V, active only in game,
 * and listed under the mod's own controls category.
 */
package com.yourname.vitalwane.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

public class KeyBindings {
    public static final KeyMapping OPEN_VITALS = new KeyMapping(
            "key.vitalwane.vitals",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            "key.categories.vitalwane"
    );
}
