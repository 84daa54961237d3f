/*
 * Declares the mod's items through Forge's deferred registry under the "vitalwane" namespace, so
 * each item is built from its supplier only when registration fires, not when this class loads.
 * Seven entries share MedicalItem and differ only by a string key and an int. The other four each
 * use their own item class.
 */
package com.yourname.vitalwane.item;

import com.yourname.vitalwane.system.WoundSystem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    /**
     * Nothing here exists until ITEMS is attached to the mod event bus, and calling get() on a
     * RegistryObject before registration runs fails.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "vitalwane");

    /**
     * Each name must be unique within ITEMS, since a repeat throws at register time. The name
     * becomes the id, as in vitalwane:bandage.
     */
    public static final RegistryObject<Item> BANDAGE = ITEMS.register("bandage",
            () -> new MedicalItem(new Item.Properties().m_41487_(16), "bandage", 100));

    public static final RegistryObject<Item> HERBAL_OINTMENT = ITEMS.register("herbal_ointment",
            () -> new MedicalItem(new Item.Properties().m_41487_(16), "herbal_ointment", 60));

    public static final RegistryObject<Item> DISINFECTANT = ITEMS.register("disinfectant",
            () -> new MedicalItem(new Item.Properties().m_41487_(16), "disinfectant", 100));

    public static final RegistryObject<Item> SPLINT = ITEMS.register("splint",
            () -> new MedicalItem(new Item.Properties().m_41487_(16), "splint", 200));

    public static final RegistryObject<Item> HOT_WATER_BOTTLE = ITEMS.register("hot_water_bottle",
            () -> new HotWaterBottleItem(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> THERMOMETER = ITEMS.register("thermometer",
            () -> new ThermometerItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> CANTEEN = ITEMS.register("canteen",
            () -> new CanteenItem(new Item.Properties().m_41487_(1)));

    /**
     * The last three medical items take their int from WoundSystem constants rather than literals,
     * so editing those constants changes these items.
     */
    public static final RegistryObject<Item> BURN_OINTMENT = ITEMS.register("burn_ointment",
            () -> new MedicalItem(new Item.Properties().m_41487_(16), "burn_ointment", WoundSystem.BURN_OINTMENT_CAST));

    public static final RegistryObject<Item> ANTIDOTE = ITEMS.register("antidote",
            () -> new MedicalItem(new Item.Properties().m_41487_(16), "antidote", WoundSystem.ANTIDOTE_CAST));

    /**
     * m_41487_ gets 8 here, against 16 for most items and 1 for the thermometer and canteen.
     */
    public static final RegistryObject<Item> FIRST_AID_KIT = ITEMS.register("first_aid_kit",
            () -> new MedicalItem(new Item.Properties().m_41487_(8), "first_aid", WoundSystem.FIRST_AID_CAST));

    public static final RegistryObject<Item> ENERGY_BAR = ITEMS.register("energy_bar",
            () -> new EnergyBarItem(new Item.Properties().m_41487_(16)));
}
