/*
 * Reports which other survival or combat mods are loaded, using a static table that maps each mod
 * id to the Vitalwane systems it overlaps. Every lookup goes through isModLoaded, which asks
 * ModList once per id and reuses that answer on later calls. The shouldDisable helpers and
 * hasCombatMod combine these lookups. warnIfConflicts builds a chat message from
 * getDetectedConflicts, and a static flag stops it from sending a second message.
 */
package com.yourname.vitalwane.compat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

/**
 * Detects mods that could conflict with Vitalwane.
 */
public class ModCompatDetector {

    /**
     * Keys are mod ids and values are the system tags shown in the warning. Some mods appear under
     * two spellings so that either id matches.
     */
    private static final Map<String, String[]> SIMILAR_MODS = new HashMap<>();
    /**
     * Stays null until the first isModLoaded call creates it.
     */
    private static Map<String, Boolean> loadedCache = null;

    static {
        SIMILAR_MODS.put("toughasnails", new String[]{"temperature", "thirst"});
        SIMILAR_MODS.put("cold_sweat", new String[]{"temperature"});
        SIMILAR_MODS.put("dehydration", new String[]{"thirst"});
        SIMILAR_MODS.put("firstaid", new String[]{"wound"});
        SIMILAR_MODS.put("first_aid", new String[]{"wound"});
        SIMILAR_MODS.put("bettercombat", new String[]{"stamina_combat"});
        SIMILAR_MODS.put("better_combat", new String[]{"stamina_combat"});
        SIMILAR_MODS.put("epicfight", new String[]{"stamina_combat"});
        SIMILAR_MODS.put("epic_fight", new String[]{"stamina_combat"});
    }

    private static boolean warned = false;

    public static boolean isModLoaded(String modId) {
        if (loadedCache == null) loadedCache = new HashMap<>();
        // computeIfAbsent stores false answers as well as true ones, so each id reaches ModList
        // only once and later calls reuse the stored answer.
        return loadedCache.computeIfAbsent(modId, id -> ModList.get().isLoaded(id));
    }

    /**
     * Returns a new map on each call that holds only the loaded entries. The value arrays are the
     * same objects held in SIMILAR_MODS.
     */
    public static Map<String, String[]> getDetectedConflicts() {
        Map<String, String[]> conflicts = new HashMap<>();
        for (Map.Entry<String, String[]> entry : SIMILAR_MODS.entrySet()) {
            if (isModLoaded(entry.getKey())) {
                conflicts.put(entry.getKey(), entry.getValue());
            }
        }
        return conflicts;
    }

    public static boolean shouldDisableTemperature() {
        // While Tough As Nails or Cold Sweat is there, their system handles temperature.
        return isModLoaded("toughasnails") || isModLoaded("cold_sweat");
    }

    public static boolean shouldDisableThirst() {
        return isModLoaded("toughasnails") || isModLoaded("dehydration");
    }

    public static boolean shouldDisableWounds() {
        return isModLoaded("firstaid") || isModLoaded("first_aid");
    }

    public static boolean hasCombatMod() {
        return isModLoaded("bettercombat") || isModLoaded("better_combat")
                || isModLoaded("epicfight") || isModLoaded("epic_fight");
    }

    public static void warnIfConflicts(ServerPlayer player) {
        // The flag is set only after a message has been sent. While no conflicts are found, each
        // call scans the table again.
        if (warned) return;
        Map<String, String[]> conflicts = getDetectedConflicts();
        if (conflicts.isEmpty()) return;
        StringBuilder sb = new StringBuilder();
        sb.append("§e[Vitalwane] Detected overlapping survival mods:\n");
        for (Map.Entry<String, String[]> entry : conflicts.entrySet()) {
            // Each conflict becomes one line, for example "  - cold_sweat (overlaps:
            // temperature)", with § colour codes around it.
            sb.append("§6  - ").append(entry.getKey()).append("§7 (overlaps: ")
                    .append(String.join(", ", entry.getValue())).append(")\n");
        }
        sb.append("§eConsider disabling overlapping systems in Vitalwane config to avoid double-penalty.");
        player.m_213846_(Component.m_237113_(sb.toString()));
        // Set after sending, so later calls for any player return at once.
        warned = true;
    }

    /**
     * Builds a new array on each call, and nothing here checks it against ModList. Some entries
     * are alternate spellings of the same id.
     */
    public static String[] getRecommendedMods() {
        return new String[]{
            "sodium", "lithium", "ferritecore", "iris",
            "jei", "roughlyenoughitems",
            "appleskin", "jade", "hwyla", "waila", "theoneprobe",
            "controlling", "farmersdelight", "farmerdelight",
            "create", "biomesoplenty", "terralith", "traverse",
            "curios", "trinkets", "geckolib"
        };
    }
}
