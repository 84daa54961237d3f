// Stand-in for the game's InventoryScreen: the player model is the game's renderer's work and is not drawn here.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;

public class InventoryScreen {
    public static void m_280432_(GuiGraphics graphics, int x, int y, int size, Quaternionf pose,
                                 Quaternionf cameraOrientation, LivingEntity entity) {
    }
}
