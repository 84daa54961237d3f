/*
 * Checks the mod's data rules without ticking the game. It covers NBT round trips of
 * PlayerSurvivalData and Wound, fallbacks for missing or unknown saved values, reading and
 * clamping of config/vitalwane.json, food restoration lookup, and the clamping and listener
 * dispatch of the VitalwaneAPI setters. The config tests write the shared file and reload the
 * global VitalwaneConfig, so the AfterEach hook deletes the file and reloads to put later tests
 * back on defaults. Tests that need a player build a Game, whose static setup loads the mod before
 * any item or capability is touched.
 */
package com.yourname.vitalwane;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.vitalwane.api.VitalwaneAPI;
import com.yourname.vitalwane.api.VitalwaneAPI.VitalChangeEvent;
import com.yourname.vitalwane.api.VitalwaneAPI.VitalType;
import com.yourname.vitalwane.compat.FoodTooltipCompat;
import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.item.ModItems;
import com.yourname.vitalwane.wound.Wound;
import com.yourname.vitalwane.wound.Wound.BodyPart;
import com.yourname.vitalwane.wound.Wound.FractureType;
import com.yourname.vitalwane.wound.Wound.Type;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DataRulesTest {
    /**
     * Same relative path the mod's config is read from; loadConfig writes it and
     * restoreDefaultConfig removes it.
     */
    static final File CONFIG = new File("config/vitalwane.json");

    @AfterEach
    void restoreDefaultConfig() {
        // Deleting first means the following load finds no file and falls back to defaults;
        // without it, values clamped or switched off by one test would still be in force in the
        // next.
        CONFIG.delete();
        VitalwaneConfig.load();
    }

    /**
     * Flattens all fifteen saved Wound fields into one list, so a single assertEquals compares
     * them all and a failure prints every value side by side.
     */
    static List<Object> fields(Wound w) {
        return List.of(w.type, w.bodyPart, w.infected, w.treated, w.disinfected, w.ointmentApplied,
                w.burnOintmentApplied, w.bandaged, w.arrowPulled, w.poisonCleansed, w.infectionTimer, w.healTimer,
                w.severity, w.infectionStage, w.infectionStageTimer);
    }

    /**
     * Holds the wound count rather than the wounds themselves; the loop at the end of the
     * round-trip test compares each wound field by field.
     */
    static List<Object> fields(PlayerSurvivalData d) {
        return List.of(d.stamina, d.temperature, d.thirst, d.fatigue, d.sanity, d.wetTimer, d.postWaterTimer,
                d.hotWaterTempBonusTimer, d.humidity, d.windChill, d.fracture, d.fractureType, d.fractureHealTimer,
                d.splintApplied, d.infectionRemainingTimer, d.infectionActive, d.wounds.size());
    }

    @Test
    void saveAndLoadKeepVitalsWoundsAndFracture() {
        // Each field gets a value unlike its default, so a field that save or load skipped would
        // come back different and fail the comparison.
        PlayerSurvivalData d = new PlayerSurvivalData();
        d.stamina = 12.5f;
        d.temperature = 33.25f;
        d.thirst = 44.5f;
        d.fatigue = 55.5f;
        d.sanity = 66.5f;
        d.wetTimer = 10;
        d.postWaterTimer = 20;
        d.hotWaterTempBonusTimer = 30;
        d.humidity = 0.4f;
        d.windChill = 0.7f;
        d.fracture = true;
        d.fractureType = FractureType.RIB;
        d.fractureHealTimer = 1234;
        d.splintApplied = true;
        d.infectionRemainingTimer = 99;
        d.infectionActive = true;
        // Three wounds with different types, body parts and flag sets; the per-index comparison
        // also checks that load keeps their order.
        Wound a = new Wound(Type.PIERCE, BodyPart.LEFT_LEG);
        a.severity = 3;
        a.infected = true;
        a.infectionStage = 2;
        a.infectionStageTimer = 77;
        a.infectionTimer = 1200;
        a.arrowPulled = true;
        a.disinfected = true;
        Wound b = new Wound(Type.BURN, BodyPart.HEAD);
        b.severity = 1;
        b.burnOintmentApplied = true;
        b.bandaged = true;
        b.treated = true;
        b.healTimer = 300;
        Wound c = new Wound(Type.POISON, BodyPart.RIGHT_ARM);
        c.poisonCleansed = true;
        c.ointmentApplied = true;
        d.wounds.addAll(List.of(a, b, c));

        PlayerSurvivalData loaded = new PlayerSurvivalData();
        loaded.wounds.add(new Wound(Type.HIT, BodyPart.CHEST)); // replaced by the load
        // Saves into a fresh tag and loads into an object that already holds a wound; fields(d)
        // ends with a size of 3, so a load that appended instead of replacing would give 4 and
        // fail.
        loaded.load(d.save(new CompoundTag()));
        assertEquals(fields(d), fields(loaded));
        for (int i = 0; i < d.wounds.size(); i++) assertEquals(fields(d.wounds.get(i)), fields(loaded.wounds.get(i)));
    }

    @Test
    void missingOrUnknownSavedValuesFallBackToDefaults() {
        // The tag carries only fracture = true and a fracture type name that FractureType does not
        // have.
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("fracture", true);
        tag.m_128359_("fractureType", "SKULL");
        PlayerSurvivalData d = new PlayerSurvivalData();
        d.stamina = 5f;
        d.temperature = 30f;
        d.fractureType = FractureType.LEG;
        // After load, the stamina of 5 and temperature of 30 set above are gone: missing vitals
        // come back as 100, 37, 100, 100, 100, and the unknown name gives NONE instead of keeping
        // LEG.
        d.load(tag);
        assertTrue(d.fracture);
        assertEquals(FractureType.NONE, d.fractureType);
        assertEquals(List.of(100f, 37f, 100f, 100f, 100f), List.of(d.stamina, d.temperature, d.thirst, d.fatigue, d.sanity));

        d.fractureType = FractureType.ARM;
        // An empty tag also resets fractureType, so a value set before load does not carry over.
        d.load(new CompoundTag());
        assertEquals(FractureType.NONE, d.fractureType);

        CompoundTag w = new CompoundTag();
        // Unknown type and body part names, and no severity or stage keys: load falls back to HIT,
        // CHEST and severity 2.
        w.m_128359_("type", "CLAW");
        w.m_128359_("bodyPart", "TAIL");
        w.m_128379_("infected", true);
        Wound infected = Wound.load(w);
        assertEquals(Type.HIT, infected.type);
        assertEquals(BodyPart.CHEST, infected.bodyPart);
        assertEquals(2, infected.severity);
        // With infected true but no stage saved the stage starts at STAGE_EARLY; with infected
        // false it stays 0.
        assertEquals(Wound.STAGE_EARLY, infected.infectionStage);
        w.m_128379_("infected", false);
        assertEquals(0, Wound.load(w).infectionStage);
    }

    /**
     * Creates the config directory if needed, writes the JSON, reloads, and returns the instance
     * VitalwaneConfig.get() holds after that load.
     */
    static VitalwaneConfig loadConfig(String json) throws IOException {
        CONFIG.getParentFile().mkdirs();
        Files.writeString(CONFIG.toPath(), json);
        VitalwaneConfig.load();
        return VitalwaneConfig.get();
    }

    /**
     * Builds the double and int lists as arrays of key/value objects, without outer braces, so
     * callers can join further lists such as the boolean one.
     */
    static String numbers(double difficulty, double cast, double env, int wounds) {
        return "\"vitalwane_double\": [{\"key\": \"global_difficulty_multiplier\", \"value\": " + difficulty + "},"
                + "{\"key\": \"medical_cast_speed_multiplier\", \"value\": " + cast + "},"
                + "{\"key\": \"environmental_effect_multiplier\", \"value\": " + env + "}],"
                + "\"vitalwane_int\": [{\"key\": \"max_wound_limit\", \"value\": " + wounds + "}]";
    }

    @Test
    void configReadsItsListsAndClampsNumbers() throws IOException {
        // in range, no boolean list: numbers kept, switches stay on
        VitalwaneConfig cfg = loadConfig("{" + numbers(1.5, 2.5, 0.5, 8) + "}");
        // All four values lie inside their ranges and are kept as written.
        assertEquals(List.of(1.5f, 2.5f, 0.5f, 8), List.of(cfg.difficultyMultiplier, cfg.medicalCastSpeedMultiplier,
                cfg.environmentalMultiplier, cfg.maxWoundLimit));
        // With no boolean list in the file, the switches keep their default of true.
        assertTrue(cfg.enableThirst && cfg.enableSanity && cfg.deathResetAllVitals);

        // Each value below its range is raised to the floor: difficulty 0.1 becomes 0.5, cast
        // speed 0.01 becomes 0.1, environment -1 becomes 0 and the wound limit 0 becomes 1.
        cfg = loadConfig("{" + numbers(0.1, 0.01, -1, 0) + "}");
        assertEquals(List.of(0.5f, 0.1f, 0f, 1), List.of(cfg.difficultyMultiplier, cfg.medicalCastSpeedMultiplier,
                cfg.environmentalMultiplier, cfg.maxWoundLimit));

        String[] keys = {"enable_stamina", "enable_temperature", "enable_thirst", "enable_fatigue",
                "enable_wound_infection", "enable_sanity", "death_reset_all_vitals", "disable_milk_clear_mod_effects"};
        StringBuilder booleans = new StringBuilder("\"vitalwane_boolean\": [");
        for (String key : keys) booleans.append("{\"key\": \"").append(key).append("\", \"value\": false},");
        // Drops the comma after the last entry so the array stays valid JSON.
        booleans.setLength(booleans.length() - 1);
        // Each value above its range is cut to the ceiling: 9 becomes 2, 99 becomes 5, 9 becomes 5
        // and 50 becomes 20; all eight switches then read false.
        cfg = loadConfig("{" + numbers(9, 99, 9, 50) + "," + booleans + "]}");
        assertEquals(List.of(2f, 5f, 5f, 20), List.of(cfg.difficultyMultiplier, cfg.medicalCastSpeedMultiplier,
                cfg.environmentalMultiplier, cfg.maxWoundLimit));
        assertEquals(List.of(false, false, false, false, false, false, false, false), List.of(cfg.enableStamina,
                cfg.enableTemperature, cfg.enableThirst, cfg.enableFatigue, cfg.enableWoundInfection,
                cfg.enableSanity, cfg.deathResetAllVitals, cfg.disableMilkClearModEffects));

        // Unparseable JSON does not make load throw; the config comes back with defaults:
        // difficulty 1, wound limit 5, stamina on.
        cfg = loadConfig("{ not json");
        assertEquals(1f, cfg.difficultyMultiplier);
        assertEquals(5, cfg.maxWoundLimit);
        assertTrue(cfg.enableStamina);
    }

    @Test
    void foodRestorationFromTableFromFoodValuesOrNone() {
        assertNotNull(Game.FIRST_JOIN); // the mod's items are registered once the game has loaded
        // Index 0 is stamina, as the tooltip test's "Stamina: +15" for the same item shows; this
        // item's values come from the table, the energy bar's from its food values, and an item
        // with neither gives null.
        assertArrayEquals(new float[] {15, 5, 3, 2}, FoodTooltipCompat.getRestoration(new ItemStack(Items.f_42580_)));
        assertArrayEquals(new float[] {9, 5, 3, 1},
                FoodTooltipCompat.getRestoration(new ItemStack(ModItems.ENERGY_BAR.get())));
        assertNull(FoodTooltipCompat.getRestoration(new ItemStack(Items.f_42000_)));
    }

    @Test
    void apiSettersClampEachVital() {
        // Pairs each vital with its API setter, a reader for the stored field and its expected
        // clamp range; temperature is held to 27..47, the others to 0..100.
        record Case(VitalType type, BiConsumer<Player, Float> set, Function<PlayerSurvivalData, Float> get,
                    float min, float max) {}
        Game game = new Game();
        for (Case c : List.of(
                new Case(VitalType.STAMINA, VitalwaneAPI::setStamina, d -> d.stamina, 0, 100),
                new Case(VitalType.TEMPERATURE, VitalwaneAPI::setTemperature, d -> d.temperature, 27, 47),
                new Case(VitalType.THIRST, VitalwaneAPI::setThirst, d -> d.thirst, 0, 100),
                new Case(VitalType.FATIGUE, VitalwaneAPI::setFatigue, d -> d.fatigue, 0, 100),
                new Case(VitalType.SANITY, VitalwaneAPI::setSanity, d -> d.sanity, 0, 100))) {
            c.set.accept(game.player, -500f);
            assertEquals(c.min, c.get.apply(game.data()), c.type + " low");
            c.set.accept(game.player, 500f);
            assertEquals(c.max, c.get.apply(game.data()), c.type + " high");
            // 33 lies inside every range, temperature's included, so it must be stored unchanged.
            c.set.accept(game.player, 33f);
            assertEquals(33f, c.get.apply(game.data()), c.type + " in range");
        }
    }

    @Test
    void listenersGetClampedChangesSurviveAThrowingOneAndStopWhenUnregistered() {
        Game game = new Game();
        List<VitalChangeEvent> seen = new ArrayList<>();
        BiConsumer<Player, VitalChangeEvent> thrower = (p, e) -> {
            throw new IllegalStateException("listener failure");
        };
        BiConsumer<Player, VitalChangeEvent> recorder = (p, e) -> {
            assertSame(game.player, p);
            seen.add(e);
        };
        // The throwing listener is registered first, so the recorder still receiving the event
        // shows dispatch goes on past an exception and the setter does not pass it to the caller.
        VitalwaneAPI.registerVitalChangeListener(thrower);
        VitalwaneAPI.registerVitalChangeListener(recorder);
        try {
            VitalwaneAPI.setTemperature(game.player, 99f);
            assertEquals(1, seen.size());
            assertEquals(VitalType.TEMPERATURE, seen.get(0).type);
            // The event carries the clamped value: a request for 99 is stored and reported as 47.
            assertEquals(47f, seen.get(0).newValue);
            VitalwaneAPI.unregisterVitalChangeListener(recorder);
            // With the recorder removed, the stamina change cannot reach it, so the count stays at
            // 1.
            VitalwaneAPI.setStamina(game.player, 10f);
            assertEquals(1, seen.size());
        } finally {
            // Registrations go through static methods and outlive this test, so both are removed
            // even when an assertion fails.
            VitalwaneAPI.unregisterVitalChangeListener(thrower);
            VitalwaneAPI.unregisterVitalChangeListener(recorder);
        }
    }
}
