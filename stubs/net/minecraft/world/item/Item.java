// Stand-in for the game's Item, with the game's defaults for food: use starts eating, finishing feeds the player.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;

public class Item {
    private final FoodProperties food;

    public Item(Properties properties) { this.food = properties.food; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (food == null) return InteractionResultHolder.m_19098_(stack);
        if (!player.canEat(food.m_38747_())) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Every food takes 32 ticks here; the game gives fast foods 16.
     */
    public int m_8105_(ItemStack stack) { return food != null ? 32 : 0; }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        if (food != null && user instanceof Player player) {
            // The game also applies the food's effects on eating; this does not.
            player.m_36324_().eat(food);
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return stack;
    }

    public FoodProperties m_41473_() { return food; }

    public ItemStack m_7968_() { return new ItemStack(this); }

    /** The item's name: from the language files, else made from its id. */
    public Component getName() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        String key = "item." + id.getNamespace() + "." + id.m_135815_();
        Component name = Component.m_237115_(key);
        if (!name.getString().equals(key)) return name;
        StringBuilder words = new StringBuilder();
        for (String w : id.m_135815_().split("_")) words.append(words.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return Component.m_237113_(words.toString());
    }

    public static class Properties {
        FoodProperties food;

        /**
         * The size is ignored here, while the game's stacksTo sets the item's stack limit.
         */
        public Properties m_41487_(int maxStackSize) { return this; }

        public Properties m_41489_(FoodProperties food) {
            this.food = food;
            return this;
        }
    }
}
