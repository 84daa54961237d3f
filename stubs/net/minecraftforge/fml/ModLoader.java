// Stand-in for Forge's mod loader: finds each mod by its META-INF/mods.toml, registers the static @SubscribeEvent
// methods of its @Mod.EventBusSubscriber classes on the bus they name, builds its @Mod class, and posts the
// mod-bus events of start-up: registration, common setup and, on the client, key mappings.
package net.minecraftforge.fml;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static boolean loaded;

    /** Loads the mods once for this process; extraModIds count as installed too (other mods of the pack). */
    public static synchronized void load(Dist dist, String... extraModIds) throws Exception {
        if (loaded) return;
        loaded = true;
        ModList.get().ids.addAll(List.of(extraModIds));
        List<Class<?>> classes = new ArrayList<>();
        Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) classes.addAll(scan(tomls.nextElement()));

        Map<String, IEventBus> modBuses = new LinkedHashMap<>();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null) modBuses.put(mod.value(), IEventBus.create());
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !List.of(sub.value()).contains(dist)) continue;
            IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD
                    ? modBuses.computeIfAbsent(sub.modid(), id -> IEventBus.create()) : MinecraftForge.EVENT_BUS;
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                        && m.getParameterCount() == 1) {
                    // The @SubscribeEvent priority is not read, so listeners run in the order
                    // their classes were found, unlike Forge, which orders them by priority.
                    bus.addListener(m.getParameterTypes()[0].asSubclass(Event.class), e -> call(m, e));
                }
            }
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            ModList.get().ids.add(mod.value());
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBuses.get(mod.value())));
            c.getDeclaredConstructor().newInstance();
        }
        for (IEventBus bus : modBuses.values()) {
            // Forge posts RegisterEvent once for each registry; here each mod bus gets a single
            // one.
            bus.post(new RegisterEvent());
            bus.post(new FMLCommonSetupEvent());
            // Of Forge's start-up events only these three are posted, so client setup, for one,
            // never comes.
            if (dist == Dist.CLIENT) bus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        }
    }

    private static void call(Method m, Event e) {
        try {
            m.invoke(null, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The classes beside a mods.toml: in its folder of classes or its jar. */
    private static List<Class<?>> scan(URL toml) throws Exception {
        List<String> names = new ArrayList<>();
        if ("jar".equals(toml.getProtocol())) {
            try (var jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(JarEntry::getName).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith("module-info.class")) continue;
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
                        ModLoader.class.getClassLoader()));
            } catch (LinkageError | ClassNotFoundException notLoadable) {
                // a class that needs what this game does not have (another mod's API)
            }
        }
        return classes;
    }
}
