/*
 * Drinkable item that a click starts using; 32 ticks later m_5922_ runs and, only while
 * level.f_46443_ is false, calls ThirstSystem.onDrinkHotWaterBottle with the player's
 * ModCapabilities data and uses up one item.
 */
package com.yourname.vitalwane.item;

import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.system.ThirstSystem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Hot water bottle: drunk like a potion, +40 thirst and warm for 20 s.
 */
public class HotWaterBottleItem extends Item {

    public HotWaterBottleItem(Item.Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // m_6672_ reads m_8105_ as the tick count and calls m_5922_ when it runs out, so the drink
        // takes effect 32 ticks after the click.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        if (!level.f_46443_ && user instanceof Player player) {
            ThirstSystem.onDrinkHotWaterBottle(player, ModCapabilities.get(player));
            // One item is taken off unless player.m_150110_().f_35937_ is set, and the returned
            // stack replaces what is in the hand, so a stack of 1 leaves the hand empty.
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return stack;
    }
}
