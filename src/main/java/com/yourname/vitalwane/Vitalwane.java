/*
 * Mod entry point for the id vitalwane: the constructor registers ModItems.ITEMS on the mod event
 * bus and subscribes commonSetup, which calls NetworkHandler.register only once Forge posts the
 * common setup event, after the constructor has run.
 */
package com.yourname.vitalwane;

import com.yourname.vitalwane.item.ModItems;
import com.yourname.vitalwane.network.NetworkHandler;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("vitalwane")
public class Vitalwane {

    public Vitalwane() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        NetworkHandler.register();
    }
}
