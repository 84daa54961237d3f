/*
 * Defines a food item that also changes survival stats: the constructor attaches the shared FOOD
 * properties. When m_5922_ runs for a Player on a level whose f_46443_ flag is false, it adds to
 * stamina, fatigue and thirst and calls clamp. It then returns whatever the base Item m_5922_
 * gives for the stack.
 */
package com.yourname.vitalwane.item;

import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EnergyBarItem extends Item {

    /**
     * Built once in a static field and shared by every EnergyBarItem, because the constructor
     * passes this same object into the item properties.
     */
    public static final FoodProperties FOOD = new FoodProperties.Builder()
            .m_38760_(6)
            .m_38758_(0.6f)
            .m_38765_()
            .m_38767_();

    public EnergyBarItem(Item.Properties props) {
        super(props.m_41489_(FOOD));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        if (!level.f_46443_ && user instanceof Player player) {
            PlayerSurvivalData data = ModCapabilities.get(player);
            data.stamina += 20f;
            // Fatigue is capped here before clamp runs, for example 95 + 10 becomes min(100, 105)
            // = 100, while stamina and thirst are left to data.clamp() on the next line.
            data.fatigue = Math.min(100f, data.fatigue + 10f);
            data.thirst += 5f;
            data.clamp();
        }
        // The stat changes are made before the base call, and the stack this method returns is
        // exactly the base result.
        return super.m_5922_(stack, level, user);
    }
}
