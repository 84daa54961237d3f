/*
 * Holds the mod's settings in a lazily loaded singleton that Gson stores as pretty-printed JSON.
 * Each setting exists twice: as a transient typed field that the code reads, and as a keyed entry
 * in one of the serialized lists. syncFromArrays copies list entries into the fields, and
 * syncToArrays rebuilds the lists from the fields. load reads, copies into the fields, clamps,
 * then rebuilds. save clamps and rebuilds before writing, so the written lists always match the
 * clamped fields.
 */
package com.yourname.vitalwane.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Vitalwane Config - Gson JSON serialization.
 *
 * Config stored in: config/vitalwane.json
 *
 * Serialized lists:
 *   - vitalwane_double  : DoubleEntry   (keys, values, defaults)
 *   - vitalwane_int     : IntEntry
 *   - vitalwane_boolean : BooleanEntry
 *   - vitalwane_list    : Object
 */
public class VitalwaneConfig {

    // ==================== Singleton ====================
    private static VitalwaneConfig INSTANCE;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The path is relative, so it resolves against the process working directory.
     */
    private static final File CONFIG_FILE = new File("config/vitalwane.json");

    // ==================== Entry Classes ====================
    public static class DoubleEntry {
        public String key;
        public double value;
        /**
         * Written next to value so the file shows each default. syncFromArrays reads only key and
         * value, so editing this has no effect.
         */
        public double DefaultValue;
        /**
         * The no-argument constructor lets Gson create entries while reading JSON.
         */
        public DoubleEntry() {}
        public DoubleEntry(String k, double v, double d) { key=k; value=v; DefaultValue=d; }
    }

    public static class IntEntry {
        public String key;
        public int value;
        public int DefaultValue;
        public IntEntry() {}
        public IntEntry(String k, int v, int d) { key=k; value=v; DefaultValue=d; }
    }

    public static class BooleanEntry {
        public String key;
        public boolean value;
        public boolean DefaultValue;
        public BooleanEntry() {}
        public BooleanEntry(String k, boolean v, boolean d) { key=k; value=v; DefaultValue=d; }
    }

    // ==================== Serialized lists ====================
    public List<DoubleEntry> vitalwane_double = new ArrayList<>();
    public List<IntEntry> vitalwane_int = new ArrayList<>();
    public List<BooleanEntry> vitalwane_boolean = new ArrayList<>();
    public List<Object> vitalwane_list = new ArrayList<>();

    // ==================== Internal typed fields ====================
    // Booleans (transient = NOT serialized by Gson, synced via syncToArrays/syncFromArrays)
    public transient boolean enableStamina = true;
    public transient boolean enableTemperature = true;
    public transient boolean enableThirst = true;
    public transient boolean enableFatigue = true;
    public transient boolean enableWoundInfection = true;
    public transient boolean enableSanity = true;
    // Numerics
    public transient float difficultyMultiplier = 1.0F;
    public transient float environmentalMultiplier = 1.0F;
    public transient float medicalCastSpeedMultiplier = 1.0F;
    public transient int maxWoundLimit = 5;
    // Others
    public transient boolean deathResetAllVitals = true;
    public transient boolean disableMilkClearModEffects = true;

    /** Shortcut for difficultyMultiplier */
    public float diff() { return difficultyMultiplier; }
    /** Shortcut for environmentalMultiplier */
    public float env() { return environmentalMultiplier; }

    // ==================== Load / Save ====================
    public static VitalwaneConfig get() {
        // The first call loads from disk, and later calls return the same instance until load runs
        // again.
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader r = new FileReader(CONFIG_FILE)) {
                // Gson runs the class's own constructor, so a setting missing from the JSON keeps
                // its field initializer. An empty file yields null, which falls through to the
                // defaults below.
                INSTANCE = GSON.fromJson(r, VitalwaneConfig.class);
                if (INSTANCE != null) {
                    // Fields are filled first, clamped second, and only then are the lists
                    // rebuilt. Out-of-range values and unknown keys are normalized in memory, but
                    // the file on disk is not rewritten here.
                    INSTANCE.syncFromArrays();
                    INSTANCE.clamp();
                    INSTANCE.syncToArrays();
                    return;
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
        // Reached when the file is missing, when Gson returns null, or when reading threw.
        INSTANCE = new VitalwaneConfig();
        INSTANCE.syncToArrays();
        if (!CONFIG_FILE.exists()) save(); // an unreadable file is kept for its owner to mend
    }

    public static void save() {
        if (INSTANCE == null) return;
        // Clamping before the sync means fields set out of range in code are capped before they
        // reach the file.
        INSTANCE.clamp();
        INSTANCE.syncToArrays();
        // Creates the config directory if it is missing. Otherwise FileWriter would fail on a
        // fresh install.
        CONFIG_FILE.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(INSTANCE, w);
        } catch (Exception e) { e.printStackTrace(); }
    }

    // ==================== Sync: arrays → fields ====================
    private void syncFromArrays() {
        // The JSON can set a list to null explicitly, which overrides the initializer, so each
        // list is restored before it is iterated.
        if (vitalwane_double == null) vitalwane_double = new ArrayList<>();
        if (vitalwane_int == null) vitalwane_int = new ArrayList<>();
        if (vitalwane_boolean == null) vitalwane_boolean = new ArrayList<>();
        if (vitalwane_list == null) vitalwane_list = new ArrayList<>();

        // Unknown keys are ignored. If a key appears twice, the later entry wins because each
        // match overwrites the field.
        for (DoubleEntry e : vitalwane_double) {
            switch (e.key) {
                // JSON doubles are narrowed to float here. Their range is enforced later by clamp,
                // not at this point.
                case "global_difficulty_multiplier": difficultyMultiplier = (float) e.value; break;
                case "medical_cast_speed_multiplier": medicalCastSpeedMultiplier = (float) e.value; break;
                case "environmental_effect_multiplier": environmentalMultiplier = (float) e.value; break;
            }
        }
        for (IntEntry e : vitalwane_int) {
            // Only max_wound_limit is read. Any other integer entries are dropped when
            // syncToArrays rebuilds the list.
            if ("max_wound_limit".equals(e.key)) maxWoundLimit = e.value;
        }
        for (BooleanEntry e : vitalwane_boolean) {
            switch (e.key) {
                case "enable_stamina": enableStamina = e.value; break;
                case "enable_temperature": enableTemperature = e.value; break;
                case "enable_thirst": enableThirst = e.value; break;
                case "enable_fatigue": enableFatigue = e.value; break;
                case "enable_wound_infection": enableWoundInfection = e.value; break;
                case "enable_sanity": enableSanity = e.value; break;
                case "death_reset_all_vitals": deathResetAllVitals = e.value; break;
                case "disable_milk_clear_mod_effects": disableMilkClearModEffects = e.value; break;
            }
        }
    }

    // ==================== Sync: fields → arrays ====================
    private void syncToArrays() {
        // Each list is cleared and refilled in a fixed order, so the saved file always has exactly
        // these keys with the current values.
        vitalwane_double.clear();
        vitalwane_double.add(new DoubleEntry("global_difficulty_multiplier", difficultyMultiplier, 1.0));
        vitalwane_double.add(new DoubleEntry("medical_cast_speed_multiplier", medicalCastSpeedMultiplier, 1.0));
        vitalwane_double.add(new DoubleEntry("environmental_effect_multiplier", environmentalMultiplier, 1.0));
        vitalwane_int.clear();
        vitalwane_int.add(new IntEntry("max_wound_limit", maxWoundLimit, 5));
        vitalwane_boolean.clear();
        vitalwane_boolean.add(new BooleanEntry("enable_stamina", enableStamina, true));
        vitalwane_boolean.add(new BooleanEntry("enable_temperature", enableTemperature, true));
        vitalwane_boolean.add(new BooleanEntry("enable_thirst", enableThirst, true));
        vitalwane_boolean.add(new BooleanEntry("enable_fatigue", enableFatigue, true));
        vitalwane_boolean.add(new BooleanEntry("enable_wound_infection", enableWoundInfection, true));
        vitalwane_boolean.add(new BooleanEntry("enable_sanity", enableSanity, true));
        vitalwane_boolean.add(new BooleanEntry("death_reset_all_vitals", deathResetAllVitals, true));
        vitalwane_boolean.add(new BooleanEntry("disable_milk_clear_mod_effects", disableMilkClearModEffects, true));
    }

    private void clamp() {
        // Each setting is forced into its range. For example, a difficulty of 3.0 becomes 2.0 and
        // 0.2 becomes 0.5.
        difficultyMultiplier = Math.max(0.5F, Math.min(2.0F, difficultyMultiplier));
        medicalCastSpeedMultiplier = Math.max(0.1F, Math.min(5.0F, medicalCastSpeedMultiplier));
        // A wound limit of 0 becomes 1, and 50 becomes 20.
        maxWoundLimit = Math.max(1, Math.min(20, maxWoundLimit));
        // Zero is allowed here, unlike the other multipliers, which have a positive floor.
        environmentalMultiplier = Math.max(0.0F, Math.min(5.0F, environmentalMultiplier));
    }
}
