/*
 * Offers a static facade over each player's PlayerSurvivalData for reading and changing vitals.
 * Player-based calls resolve data through getData: through ModCapabilities for a ServerPlayer,
 * from ClientVitalCache only for the local player on the client, and null otherwise. With null,
 * readers return fixed defaults and writers do nothing. Setters clamp, store and then tell
 * registered listeners through notify, and the add methods are built from the matching getter and
 * setter. Listeners live in one static list shared by all players.
 */
package com.yourname.vitalwane.api;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.network.ClientVitalCache;
import com.yourname.vitalwane.wound.Wound;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Public API for other mods to interact with Vitalwane.
 * Provides methods to query and modify player vitals.
 */
public class VitalwaneAPI {
    // Types passed to vital change listeners
    public enum VitalType {
        /**
         * Identifies which vital a VitalChangeEvent reports; WOUND events carry a wound count
         * rather than a level.
         */
        STAMINA, TEMPERATURE, THIRST, FATIGUE, SANITY, WOUND
    }

    /**
     * Immutable pair handed to each listener; newValue is the stored value after clamping.
     */
    public static class VitalChangeEvent {
        public final VitalType type;
        public final float newValue;
        public VitalChangeEvent(VitalType type, float newValue) {
            this.type = type;
            this.newValue = newValue;
        }
    }

    /**
     * Listeners run in registration order, and one added twice is called twice.
     */
    private static final List<BiConsumer<Player, VitalChangeEvent>> listeners = new ArrayList<>();

    // ===== VITAL QUERIES =====

    public static float getStamina(Player player) {
        PlayerSurvivalData data = getData(player);
        // A player without resolvable data reads as 100, as do thirst, fatigue and sanity.
        return data != null ? data.stamina : 100f;
    }

    public static float getTemperature(Player player) {
        PlayerSurvivalData data = getData(player);
        // The fallback 37 lies in the 27 to 47 range that setTemperature clamps to.
        return data != null ? data.temperature : 37f;
    }

    public static float getThirst(Player player) {
        PlayerSurvivalData data = getData(player);
        return data != null ? data.thirst : 100f;
    }

    public static float getFatigue(Player player) {
        PlayerSurvivalData data = getData(player);
        return data != null ? data.fatigue : 100f;
    }

    public static float getSanity(Player player) {
        PlayerSurvivalData data = getData(player);
        return data != null ? data.sanity : 100f;
    }

    public static boolean hasFracture(Player player) {
        PlayerSurvivalData data = getData(player);
        return data != null && data.fracture;
    }

    public static boolean hasInfection(Player player) {
        PlayerSurvivalData data = getData(player);
        // True for either the running-infection flag or any wound hasInfectedWound reports.
        return data != null && (data.infectionActive || data.hasInfectedWound());
    }

    public static int getWoundCount(Player player) {
        PlayerSurvivalData data = getData(player);
        return data != null ? data.wounds.size() : 0;
    }

    public static List<Wound> getWounds(Player player) {
        PlayerSurvivalData data = getData(player);
        // Returns a new list, so adding or removing entries leaves the player's wounds unchanged,
        // though the Wound objects are the same instances.
        return data != null ? new ArrayList<>(data.wounds) : new ArrayList<>();
    }

    public static boolean isSystemEnabled(String system) {
        VitalwaneConfig cfg = VitalwaneConfig.get();
        // Case-insensitive; three aliases map to the wound toggle and unknown names return false.
        return switch (system.toLowerCase()) {
            case "stamina" -> cfg.enableStamina;
            case "temperature" -> cfg.enableTemperature;
            case "thirst" -> cfg.enableThirst;
            case "fatigue" -> cfg.enableFatigue;
            case "sanity" -> cfg.enableSanity;
            case "wound", "wounds", "infection" -> cfg.enableWoundInfection;
            default -> false;
        };
    }

    // ===== MODIFIERS =====

    public static void setStamina(Player player, float value) {
        PlayerSurvivalData data = getData(player);
        if (data != null) {
            // Example: 130 is stored as 100 and -5 as 0, and listeners receive the stored value.
            data.stamina = Math.max(0, Math.min(100, value));
            notify(player, VitalType.STAMINA, data.stamina);
        }
    }

    public static void setTemperature(Player player, float value) {
        PlayerSurvivalData data = getData(player);
        if (data != null) {
            // Temperature has its own bounds: 50 is stored as 47 and 20 as 27.
            data.temperature = Math.max(27, Math.min(47, value));
            notify(player, VitalType.TEMPERATURE, data.temperature);
        }
    }

    public static void setThirst(Player player, float value) {
        PlayerSurvivalData data = getData(player);
        if (data != null) {
            data.thirst = Math.max(0, Math.min(100, value));
            notify(player, VitalType.THIRST, data.thirst);
        }
    }

    public static void setFatigue(Player player, float value) {
        PlayerSurvivalData data = getData(player);
        if (data != null) {
            data.fatigue = Math.max(0, Math.min(100, value));
            notify(player, VitalType.FATIGUE, data.fatigue);
        }
    }

    public static void setSanity(Player player, float value) {
        PlayerSurvivalData data = getData(player);
        if (data != null) {
            data.sanity = Math.max(0, Math.min(100, value));
            notify(player, VitalType.SANITY, data.sanity);
        }
    }

    public static void addStamina(Player player, float delta) {
        // With no data, getStamina gives 100 but setStamina then does nothing, so the delta is
        // dropped; otherwise the sum is clamped and notified like a direct set.
        setStamina(player, getStamina(player) + delta);
    }

    public static void addThirst(Player player, float delta) {
        setThirst(player, getThirst(player) + delta);
    }

    public static void addFatigue(Player player, float delta) {
        setFatigue(player, getFatigue(player) + delta);
    }

    public static void addSanity(Player player, float delta) {
        setSanity(player, getSanity(player) + delta);
    }

    public static void addWound(Player player, Wound.Type type, Wound.BodyPart part) {
        PlayerSurvivalData data = getData(player);
        if (data == null) return;
        VitalwaneConfig cfg = VitalwaneConfig.get();
        // At or above maxWoundLimit the call returns without adding a wound or notifying.
        if (data.wounds.size() >= cfg.maxWoundLimit) return;
        Wound wound = new Wound(type, part);
        data.wounds.add(wound);
        // The event carries the new count, e.g. 3 after the third wound is added.
        notify(player, VitalType.WOUND, data.wounds.size());
    }

    public static void healAllWounds(Player player) {
        PlayerSurvivalData data = getData(player);
        if (data != null) {
            // Clears every wound and resets the infection flag and its timer; listeners see a
            // count of 0.
            data.wounds.clear();
            data.infectionActive = false;
            data.infectionRemainingTimer = 0;
            notify(player, VitalType.WOUND, 0);
        }
    }

    public static void setFracture(Player player, boolean fracture, Wound.FractureType type) {
        PlayerSurvivalData data = getData(player);
        if (data != null) {
            data.fracture = fracture;
            data.fractureType = type;
            // Clearing a fracture also drops the splint flag, and the given type is stored either
            // way; no listener event is sent from here.
            if (!fracture) data.splintApplied = false;
        }
    }

    // ===== LISTENERS =====

    public static void registerVitalChangeListener(BiConsumer<Player, VitalChangeEvent> listener) {
        listeners.add(listener);
    }

    public static void unregisterVitalChangeListener(BiConsumer<Player, VitalChangeEvent> listener) {
        // List.remove drops the first equal entry, so a lambda must be unregistered with the same
        // instance that was registered.
        listeners.remove(listener);
    }

    private static void notify(Player player, VitalType type, float value) {
        VitalChangeEvent event = new VitalChangeEvent(type, value);
        for (BiConsumer<Player, VitalChangeEvent> l : listeners) {
            // An exception from one listener is discarded, so the remaining listeners still run
            // and the caller's change stays applied.
            try {
                l.accept(player, event);
            } catch (Exception ignored) {}
        }
    }

    // ===== UTILITY =====

    public static boolean isLoaded() {
        return true;
    }

    public static String getVersion() {
        return "1.2.0";
    }

    // Internal helper
    private static PlayerSurvivalData getData(Player player) {
        if (player == null) return null;
        // Client branch: the player is compared by reference with Minecraft's m_91087_().f_91074_.
        if (player.m_9236_().f_46443_) {
            return player == Minecraft.m_91087_().f_91074_ ? ClientVitalCache.data : null; // only its own player is synced
        }
        if (player instanceof ServerPlayer) {
            // An exception from ModCapabilities.get becomes null, which every caller treats as
            // missing data.
            try {
                return ModCapabilities.get(player);
            } catch (Exception e) {
                return null;
            }
        }
        // A Player that is neither on the client branch nor a ServerPlayer gets no data.
        return null;
    }
}
