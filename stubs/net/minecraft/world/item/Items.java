// Stand-in for the game's Items: the items the mod names, registered under their ids, foods with the game's food values.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

public class Items {
    public static final Item f_41852_ = reg("air", new Item(new Item.Properties()));
    public static final Item f_42589_ = reg("potion", new PotionItem(new Item.Properties()));
    public static final Item f_42448_ = item("lava_bucket");
    public static final Item f_42000_ = item("torch");
    public static final Item f_42778_ = item("lantern");
    public static final Item f_42779_ = item("soul_lantern");
    public static final Item f_42781_ = item("campfire");
    public static final Item f_42407_ = item("leather_helmet");
    public static final Item f_42408_ = item("leather_chestplate");
    public static final Item f_42462_ = item("leather_leggings");
    public static final Item f_42463_ = item("leather_boots");
    public static final Item f_42464_ = item("chainmail_helmet");
    public static final Item f_42465_ = item("chainmail_chestplate");
    public static final Item f_42466_ = item("chainmail_leggings");
    public static final Item f_42467_ = item("chainmail_boots");
    public static final Item f_42476_ = item("golden_helmet");
    public static final Item f_42477_ = item("golden_chestplate");
    public static final Item f_42478_ = item("golden_leggings");
    public static final Item f_42479_ = item("golden_boots");
    /**
     * Foods here carry only nutrition, saturation and the meat flag; in the game some also give
     * effects, such as hunger from rotten flesh and poison from a spider eye.
     */
    public static final Item f_42579_ = food("beef", 3, 0.3f, true);
    public static final Item f_42580_ = food("cooked_beef", 8, 0.8f, true);
    public static final Item f_42485_ = food("porkchop", 3, 0.3f, true);
    public static final Item f_42486_ = food("cooked_porkchop", 8, 0.8f, true);
    public static final Item f_42581_ = food("chicken", 2, 0.3f, true);
    public static final Item f_42582_ = food("cooked_chicken", 6, 0.6f, true);
    public static final Item f_42658_ = food("mutton", 2, 0.3f, true);
    public static final Item f_42659_ = food("cooked_mutton", 6, 0.8f, true);
    public static final Item f_42697_ = food("rabbit", 3, 0.3f, true);
    public static final Item f_42698_ = food("cooked_rabbit", 5, 0.6f, true);
    public static final Item f_42526_ = food("cod", 2, 0.1f, false);
    public static final Item f_42527_ = food("salmon", 2, 0.1f, false);
    public static final Item f_42530_ = food("cooked_cod", 5, 0.6f, false);
    public static final Item f_42531_ = food("cooked_salmon", 6, 0.8f, false);
    public static final Item f_42583_ = food("rotten_flesh", 4, 0.1f, true);
    public static final Item f_42591_ = food("spider_eye", 2, 0.8f, false);
    public static final Item f_42406_ = food("bread", 5, 0.6f, false);
    public static final Item f_42674_ = food("baked_potato", 5, 0.6f, false);
    public static final Item f_42572_ = food("cookie", 2, 0.1f, false);
    public static final Item f_42687_ = food("pumpkin_pie", 8, 0.3f, false);
    public static final Item f_42502_ = item("cake");
    /**
     * Stews and soups are plain items here; in the game they stack to one and give back a bowl.
     */
    public static final Item f_42400_ = food("mushroom_stew", 6, 0.6f, false);
    public static final Item f_42699_ = food("rabbit_stew", 10, 0.6f, false);
    public static final Item f_42734_ = food("beetroot_soup", 6, 0.6f, false);
    public static final Item f_42677_ = food("golden_carrot", 6, 1.2f, false);
    /**
     * Both golden apples carry no effects here, unlike the game, where each gives regeneration and
     * absorption and the enchanted one more.
     */
    public static final Item f_42436_ = reg("golden_apple", new Item(new Item.Properties().m_41489_(
            new FoodProperties.Builder().m_38760_(4).m_38758_(1.2f).m_38765_().m_38767_())));
    public static final Item f_42437_ = reg("enchanted_golden_apple", new Item(new Item.Properties().m_41489_(
            new FoodProperties.Builder().m_38760_(4).m_38758_(1.2f).m_38765_().m_38767_())));
    public static final Item f_42787_ = food("honey_bottle", 6, 0.1f, false);
    public static final Item f_42585_ = item("blaze_powder");
    public static final Item f_42524_ = item("clock");
    public static final Item f_42545_ = item("ender_eye");

    static {
        reg("iron_sword", new SwordItem(new Item.Properties()));
        reg("iron_pickaxe", new TieredItem(new Item.Properties()));
        reg("trident", new TridentItem(new Item.Properties()));
    }

    private static Item reg(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
    }

    private static Item item(String id) { return reg(id, new Item(new Item.Properties())); }

    private static Item food(String id, int nutrition, float saturation, boolean meat) {
        FoodProperties.Builder food = new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation);
        return reg(id, new Item(new Item.Properties().m_41489_((meat ? food.m_38757_() : food).m_38767_())));
    }

    /** An item by id; an id that nothing registered (another mod's item) is made as a plain item. */
    public static Item get(String id) {
        return BuiltInRegistries.f_257033_.getOrMake(id);
    }
}
