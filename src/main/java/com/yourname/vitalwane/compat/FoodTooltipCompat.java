/*
 * Maps item ids to four survival restoration amounts and shows those amounts on item tooltips. A
 * static table, filled once when the class loads, holds fixed values for vanilla and
 * farmersdelight foods. getRestoration looks up a stack's registry id in that table and, for other
 * edible items, derives values from the item's food properties. onItemTooltip calls getRestoration
 * on each tooltip event and appends a heading plus one signed line per non-zero amount. The order
 * stamina, thirst, sanity, fatigue is shared by register, the fallback and the tooltip's fixed
 * indexes, so all three must stay in step.
 */
package com.yourname.vitalwane.compat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds survival restoration values to food items' tooltips.
 */
@Mod.EventBusSubscriber(modid = "vitalwane")
public class FoodTooltipCompat {

    // FOOD_ID -> {stamina_restore, thirst_restore, sanity_restore, fatigue_restore}
    private static final Map<String, float[]> FOOD_RESTORATION = new HashMap<>();

    static {
        // Vanilla Meats (high protein = more stamina)
        register("minecraft:cooked_beef", 15, 5, 3, 2);
        register("minecraft:cooked_porkchop", 15, 5, 3, 2);
        register("minecraft:cooked_chicken", 12, 4, 2, 2);
        register("minecraft:cooked_mutton", 12, 4, 2, 2);
        register("minecraft:cooked_rabbit", 10, 4, 2, 1);
        register("minecraft:cooked_cod", 10, 8, 2, 1);
        register("minecraft:cooked_salmon", 12, 8, 3, 2);
        register("minecraft:baked_potato", 8, 3, 1, 1);
        register("minecraft:bread", 10, 3, 2, 1);
        register("minecraft:cookie", 5, 2, 3, 0);
        register("minecraft:cake", 12, 4, 5, 2);
        register("minecraft:pumpkin_pie", 12, 3, 4, 2);
        register("minecraft:golden_carrot", 12, 2, 8, 3);
        register("minecraft:golden_apple", 20, 5, 15, 10);
        register("minecraft:enchanted_golden_apple", 30, 10, 25, 15);

        // Raw meats (low restoration, risky)
        register("minecraft:beef", 3, 2, -5, 0);
        // Negative sanity entries appear in the tooltip as a subtracted amount, using the negative
        // prefix instead of the per-vital one.
        register("minecraft:porkchop", 3, 2, -5, 0);
        register("minecraft:chicken", 2, 2, -5, 0);
        register("minecraft:mutton", 2, 2, -5, 0);
        register("minecraft:rabbit", 2, 2, -3, 0);
        register("minecraft:cod", 2, 5, -3, 0);
        register("minecraft:salmon", 2, 5, -3, 0);
        register("minecraft:potato", 2, 1, -2, 0);
        // Fatigue here is negative and is still listed, because only exact zeros are hidden:
        // rotten_flesh shows "Fatigue: -2".
        register("minecraft:rotten_flesh", 1, 3, -10, -2);
        register("minecraft:spider_eye", 1, 2, -8, -1);
        register("minecraft:pufferfish", 1, 3, -10, -2);

        // Fruits & Veggies
        register("minecraft:apple", 8, 3, 5, 1);
        register("minecraft:carrot", 5, 2, 3, 1);
        register("minecraft:beetroot", 4, 3, 2, 1);
        register("minecraft:beetroot_soup", 10, 8, 4, 2);
        register("minecraft:mushroom_stew", 10, 8, 4, 2);
        register("minecraft:rabbit_stew", 14, 8, 5, 3);
        register("minecraft:suspicious_stew", 10, 5, 3, 2);
        register("minecraft:sweet_berries", 4, 3, 2, 0);
        register("minecraft:glow_berries", 4, 3, 4, 1);
        register("minecraft:melon_slice", 4, 4, 2, 0);
        register("minecraft:dried_kelp", 3, 1, 1, 0);
        register("minecraft:chorus_fruit", 6, 2, 3, 1);

        // Drinks
        register("minecraft:milk_bucket", 0, 15, 5, 3);
        // Drinks are ordinary entries. A zero in any slot, such as milk's stamina, simply omits
        // that line from the tooltip.
        register("minecraft:honey_bottle", 35, 15, 5, 2);

        // Farmers Delight compatibility (high value = caloric/healthy)
        register("farmersdelight:hamburger", 18, 4, 6, 3);
        register("farmersdelight:bacon_sandwich", 16, 4, 5, 3);
        register("farmersdelight:chicken_sandwich", 14, 4, 4, 2);
        register("farmersdelight:mutton_wrap", 14, 4, 4, 2);
        register("farmersdelight:stuffed_potato", 14, 3, 4, 2);
        register("farmersdelight:cooked_bacon", 8, 2, 3, 1);
        register("farmersdelight:cooked_sausage", 10, 3, 3, 2);
        register("farmersdelight:beef_stew", 16, 10, 5, 3);
        register("farmersdelight:chicken_soup", 14, 10, 4, 2);
        register("farmersdelight:vegetable_soup", 12, 10, 5, 2);
        register("farmersdelight:fish_stew", 14, 10, 4, 2);
        register("farmersdelight:fried_rice", 14, 5, 4, 2);
        register("farmersdelight:mixed_salad", 10, 8, 6, 1);
        register("farmersdelight:nether_salad", 8, 5, -5, 0);
        register("farmersdelight:barbecue_stick", 12, 3, 4, 2);
        register("farmersdelight:egg_sandwich", 12, 3, 4, 2);
        register("farmersdelight:salmon_slice", 6, 5, 2, 1);
        register("farmersdelight:cod_slice", 5, 5, 2, 1);
        register("farmersdelight:tomato_sauce", 4, 3, 2, 0);
        // Zero sanity and fatigue hide both of those lines, so wheat_dough shows only "Stamina:
        // +3" and "Thirst: +1".
        register("farmersdelight:wheat_dough", 3, 1, 0, 0);
        register("farmersdelight:raw_pasta", 2, 1, -2, 0);
        register("farmersdelight:pumpkin_soup", 12, 8, 4, 2);

        // FD Cookies/items are low SP (junk food)
        register("farmersdelight:sweet_berry_cookie", 6, 2, 4, 1);
        register("farmersdelight:honey_cookie", 6, 2, 5, 1);
        register("farmersdelight:apple_pie_slice", 8, 2, 5, 1);
        register("farmersdelight:cake_slice", 8, 2, 5, 1);

        // FD Feasts
        register("farmersdelight:fruit_salad", 10, 6, 6, 1);
        register("farmersdelight:glow_berry_custard", 8, 4, 8, 2);
        register("farmersdelight:brisket", 16, 3, 5, 3);
        register("farmersdelight:roast_chicken", 16, 3, 5, 3);
        register("farmersdelight:stuffed_pumpkin", 18, 4, 6, 3);
        register("farmersdelight:shepherds_pie", 18, 4, 6, 3);

        // FD Specials
        register("farmersdelight:rice_roll", 10, 3, 3, 2);
        register("farmersdelight:kelp_roll", 8, 4, 3, 1);
        register("farmersdelight:cabbage_roll", 12, 4, 4, 2);
        register("farmersdelight:mushroom_rice", 12, 4, 4, 2);
        register("farmersdelight:roasted_mutton_chops", 16, 3, 5, 3);
        register("farmersdelight:seared_porkchop", 18, 3, 6, 3);
        register("farmersdelight:smoked_ham", 16, 3, 5, 3);

        // FD Drinks
        register("farmersdelight:hot_cocoa", 4, 12, 8, 3);
        register("farmersdelight:apple_cider", 4, 10, 6, 2);
        register("farmersdelight:melon_juice", 4, 12, 5, 1);
        register("farmersdelight:tomato_juice", 4, 10, 4, 1);
    }

    /**
     * Stores a new array for each id. A repeated id replaces the earlier entry, so the last call
     * wins.
     */
    private static void register(String id, float stamina, float thirst, float sanity, float fatigue) {
        FOOD_RESTORATION.put(id, new float[]{stamina, thirst, sanity, fatigue});
    }

    /**
     * Returns the table's own array, a newly computed array, or null when the item is unlisted and
     * not edible. Table arrays are handed out directly on every call, so writing into a returned
     * array would change all later lookups for that item.
     */
    public static float[] getRestoration(ItemStack stack) {
        // Keyed by the string form of the registry id of the stack's item, in the same form as the
        // table keys, for example "minecraft:bread".
        String itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        float[] result = FOOD_RESTORATION.get(itemId);
        // Unlisted items for which m_41614_ is false get no values, and therefore no tooltip
        // section.
        if (result == null && !stack.m_41614_()) return null;
        if (result == null) {
            // Generic fallback based on food values
            FoodProperties food = stack.m_41720_().m_41473_();
            // If the food properties are null, execution falls through and returns result, which
            // is still null.
            if (food != null) {
                int nutrition = food.m_38744_();
                float saturation = food.m_38745_();
                // Worked example for an unlisted edible with nutrition 4 and saturation 0.6:
                // stamina is 6, thirst is 3 if m_38746_ is true or 5 otherwise, sanity is 3 and
                // fatigue is 1.
                float stamina = nutrition * 1.5f;
                float thirst = food.m_38746_() ? 3f : 5f;
                // Sanity tiers: saturation above 1 gives 5, above 0.5 up to 1 gives 3, and
                // anything else gives 1. Fatigue is 2 only for a nutrition of 7 or more.
                float sanity = saturation > 1f ? 5f : saturation > 0.5f ? 3f : 1f;
                float fatigue = nutrition > 6 ? 2f : 1f;
                // The substring test covers the whole id, namespace included. An id such as
                // "mod:raw_x" with nutrition 4 gets sanity -5 and stamina 6 × 0.3 = 1.8, which the
                // tooltip shows as +2.
                if (itemId.contains("raw") || itemId.contains("rotten") || itemId.contains("spider")) {
                    sanity = -5f;
                    stamina *= 0.3f;
                }
                return new float[]{stamina, thirst, sanity, fatigue};
            }
        }
        return result;
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Runs on every tooltip event: a map lookup for listed items, and a fresh computation for
        // unlisted edible ones.
        float[] restoration = getRestoration(stack);
        if (restoration != null) {
            // The empty component adds a blank line that separates this section from the item's
            // existing tooltip lines.
            event.getToolTip().add(Component.m_237113_(""));
            event.getToolTip().add(Component.m_237113_("§7§lVitalwane Restoration"));
            // Index 0 is stamina. %+.0f always prints a sign and rounds, so 1.8 shows as +2.
            // Negative values share one prefix, while positive values use a prefix chosen per
            // vital.
            if (restoration[0] != 0) {
                event.getToolTip().add(Component.m_237113_(
                    String.format("  %s Stamina: %+.0f",
                        restoration[0] > 0 ? "§a" : "§c",
                        restoration[0])));
            }
            // Index 1 is thirst; it follows the same non-zero rule and sign-based prefix choice.
            if (restoration[1] != 0) {
                event.getToolTip().add(Component.m_237113_(
                    String.format("  %s Thirst: %+.0f",
                        restoration[1] > 0 ? "§b" : "§c",
                        restoration[1])));
            }
            // Index 2 is sanity, which is the slot most often negative in the table, as with raw
            // meats.
            if (restoration[2] != 0) {
                event.getToolTip().add(Component.m_237113_(
                    String.format("  %s Sanity: %+.0f",
                        restoration[2] > 0 ? "§d" : "§c",
                        restoration[2])));
            }
            // Index 3 is fatigue, matching register's last argument. Lines are read by fixed
            // index, so changing register's order would put these values under the wrong labels.
            if (restoration[3] != 0) {
                event.getToolTip().add(Component.m_237113_(
                    String.format("  %s Fatigue: %+.0f",
                        restoration[3] > 0 ? "§e" : "§c",
                        restoration[3])));
            }
        }
    }
}
