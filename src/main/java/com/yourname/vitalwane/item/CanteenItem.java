/*
 * A drinkable item that keeps the 32-tick use it inherits from HotWaterBottleItem but, when the
 * use finishes, applies the plain water-bottle thirst change and hands back the stack untouched.
 */
package com.yourname.vitalwane.item;

import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.system.ThirstSystem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Reusable water container: drunk like a water bottle, and not used up.
 */
public class CanteenItem extends HotWaterBottleItem {

    public CanteenItem(Properties props) {
        super(props);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        if (!level.f_46443_ && user instanceof Player player) {
            ThirstSystem.onDrinkWaterBottle(player, ModCapabilities.get(player));
        }
        // The same stack comes back unshrunk, so the canteen is never used up, while the parent
        // takes one item off.
        return stack;
    }
}
