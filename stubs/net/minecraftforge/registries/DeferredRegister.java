// Stand-in for Forge's DeferredRegister: entries made and registered as <modid>:<name> when RegisterEvent is posted.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modid;
    private record Entry<T>(String name, Supplier<? extends T> supplier, RegistryObject<T> object) {}

    private final List<Entry<T>> entries = new ArrayList<>();

    private DeferredRegister(Registry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>();
        entries.add(new Entry<>(name, supplier, (RegistryObject<T>) object));
        return object;
    }

    public void register(IEventBus bus) {
        // Forge fills entries only on their own registry's RegisterEvent; here any RegisterEvent
        // registers all, again each time.
        bus.addListener(RegisterEvent.class, event -> addEntries());
    }

    private void addEntries() {
        for (Entry<T> e : entries) e.object().value = registry.register(new ResourceLocation(modid, e.name()), e.supplier().get());
    }
}
