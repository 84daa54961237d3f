/*
 * Holds one player's mutable survival state: vitals, environment timers, wounds, fracture and
 * infection status, medical cast progress, damage accumulators, and transient caches. save writes
 * the vitals, environment, wound, fracture, infection and cast fields into a CompoundTag, and load
 * reads them back with defaults for missing keys. Transient fields, medicalCooldown, the
 * accumulators, wasSleeping and the state cache flags are never written. resetAll restores the
 * saved and timer fields to their starting values, clamp bounds the vitals, and cancelMedicalCast
 * clears the cast state.
 */
package com.yourname.vitalwane.data;

import com.yourname.vitalwane.wound.Wound;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;

public class PlayerSurvivalData {
    // === CORE VITALS ===
    public float stamina = 100.0F;
    /**
     * Starts at 37. clamp keeps it between 27 and 47.
     */
    public float temperature = 37.0F;
    public float thirst = 100.0F;
    public float fatigue = 100.0F;
    public float sanity = 100.0F;

    // === ENVIRONMENTAL ===
    public int wetTimer = 0;
    public int postWaterTimer = 0;
    public int hotWaterTempBonusTimer = 0;
    public float humidity = 0.0F;
    public float windChill = 0.0F;

    // === WOUNDS & MEDICAL ===
    public List<Wound> wounds = new ArrayList<>();
    public boolean fracture = false;
    public Wound.FractureType fractureType = Wound.FractureType.NONE;
    public int fractureHealTimer = 0;
    public boolean splintApplied = false;
    public int infectionRemainingTimer = 0;
    public boolean infectionActive = false;

    // Medical cast system
    public String medicalCastItem = null;
    public float medicalCastProgress = 0.0F;
    /**
     * -1 marks no target. load, resetAll and cancelMedicalCast all use the same value.
     */
    public int medicalCastTargetWound = -1;
    // Hand of the cast in progress — transient, not saved to NBT.
    public transient InteractionHand medicalCastHand = null;
    /**
     * Reset by resetAll but not written by save, so it restarts at 0 when data is reloaded.
     */
    public int medicalCooldown = 0;

    // Accumulated damage timers
    public float staminaAccum = 0.0F;
    /**
     * Like the other accumulators, it is not saved and restarts at 0 on load into a new object.
     */
    public int hpDamageAccum = 0;
    public int thirstHpDamageAccum = 0;
    public int bloodLossAccum = 0;
    public int sanityHpAccum = 0;

    // Sleep state
    public boolean wasSleeping = false;

    // Damage tick guards
    public transient boolean isWoundDamageTick = false;
    public transient boolean isEnvironmentalDamageTick = false;

    // Creative backup
    public transient CompoundTag creativeBackup = null;
    public transient boolean wasInCreative = false;

    // Death cause
    public transient String vitalwaneDeathCause = null;

    // === Player state cache ===
    public boolean isMoving = false;
    public boolean isSprinting = false;
    public boolean isSwimming = false;
    public boolean isClimbing = false;
    public boolean isJumping = false;
    public boolean isRiding = false;
    public boolean isUnderwater = false;
    public boolean isCrouching = false;

    // === Performance cache ===
    public transient int envScanTick = -1;
    public transient boolean cachedNearHeat = false;
    public transient boolean cachedNearLitCampfire = false;
    public transient boolean cachedCreateHeat = false;
    public transient boolean cachedCreateCooling = false;

    // === NBT ===
    public CompoundTag save(CompoundTag nbt) {
        nbt.m_128350_("stamina", stamina);
        nbt.m_128350_("temperature", temperature);
        nbt.m_128350_("thirst", thirst);
        nbt.m_128350_("fatigue", fatigue);
        nbt.m_128350_("sanity", sanity);
        nbt.m_128405_("wetTimer", wetTimer);
        nbt.m_128405_("postWaterTimer", postWaterTimer);
        nbt.m_128405_("hotWaterTempBonusTimer", hotWaterTempBonusTimer);
        nbt.m_128350_("humidity", humidity);
        nbt.m_128350_("windChill", windChill);

        ListTag woundList = new ListTag();
        // Wounds are written in list order, so positions after load match the positions before
        // save.
        for (Wound w : wounds) woundList.add(w.save());
        nbt.m_128365_("wounds", woundList);

        nbt.m_128379_("fracture", fracture);
        // Fracture type stored by enum name
        nbt.m_128359_("fractureType", fractureType.name());
        nbt.m_128405_("fractureHealTimer", fractureHealTimer);
        nbt.m_128379_("splintApplied", splintApplied);
        nbt.m_128405_("infectionRemainingTimer", infectionRemainingTimer);
        nbt.m_128379_("infectionActive", infectionActive);
        // The key is written only when a cast item exists, and load uses the key's presence to
        // restore null.
        if (medicalCastItem != null) nbt.m_128359_("medicalCastItem", medicalCastItem);
        nbt.m_128350_("medicalCastProgress", medicalCastProgress);
        nbt.m_128405_("medicalCastTargetWound", medicalCastTargetWound);

        return nbt;
    }

    public void load(CompoundTag nbt) {
        // Vitals are read only when their key is present. Otherwise they take the same defaults as
        // the field initializers and resetAll.
        stamina = nbt.m_128441_("stamina") ? nbt.m_128457_("stamina") : 100.0F;
        temperature = nbt.m_128441_("temperature") ? nbt.m_128457_("temperature") : 37.0F;
        thirst = nbt.m_128441_("thirst") ? nbt.m_128457_("thirst") : 100.0F;
        fatigue = nbt.m_128441_("fatigue") ? nbt.m_128457_("fatigue") : 100.0F;
        sanity = nbt.m_128441_("sanity") ? nbt.m_128457_("sanity") : 100.0F;
        // Timers are read without a presence check, unlike the vitals above.
        wetTimer = nbt.m_128451_("wetTimer");
        postWaterTimer = nbt.m_128451_("postWaterTimer");
        hotWaterTempBonusTimer = nbt.m_128451_("hotWaterTempBonusTimer");
        humidity = nbt.m_128441_("humidity") ? nbt.m_128457_("humidity") : 0.0F;
        windChill = nbt.m_128441_("windChill") ? nbt.m_128457_("windChill") : 0.0F;

        // The list is cleared first, so loading into an existing object replaces its wounds
        // instead of appending to them.
        wounds.clear();
        if (nbt.m_128441_("wounds")) {
            ListTag list = nbt.m_128437_("wounds", 10);
            for (int i = 0; i < list.size(); i++)
                wounds.add(Wound.load(list.m_128728_(i)));
        }
        fracture = nbt.m_128471_("fracture");
        // Unknown or missing fracture type falls back to NONE
        fractureType = Wound.FractureType.NONE;
        if (nbt.m_128441_("fractureType")) {
            String ftName = nbt.m_128461_("fractureType");
            // A loop over values() is used instead of valueOf, so an unrecognised name leaves NONE
            // in place instead of throwing.
            for (Wound.FractureType ft : Wound.FractureType.values()) {
                if (ft.name().equals(ftName)) { fractureType = ft; break; }
            }
        }
        fractureHealTimer = nbt.m_128451_("fractureHealTimer");
        splintApplied = nbt.m_128471_("splintApplied");
        infectionRemainingTimer = nbt.m_128451_("infectionRemainingTimer");
        infectionActive = nbt.m_128471_("infectionActive");
        medicalCastItem = nbt.m_128441_("medicalCastItem") ? nbt.m_128461_("medicalCastItem") : null;
        medicalCastProgress = nbt.m_128457_("medicalCastProgress");
        // A missing key restores -1 (no target) rather than 0.
        medicalCastTargetWound = nbt.m_128441_("medicalCastTargetWound") ? nbt.m_128451_("medicalCastTargetWound") : -1;

        // Note: medicalCastHand is transient — never restored from NBT
    }

    /**
     * Transient fields, such as medicalCastHand, the caches and creativeBackup, and the movement
     * state flags are left as they are.
     */
    public void resetAll() {
        stamina = 100.0F; temperature = 37.0F; thirst = 100.0F;
        fatigue = 100.0F; sanity = 100.0F;
        wetTimer = 0; postWaterTimer = 0; hotWaterTempBonusTimer = 0;
        humidity = 0.0F; windChill = 0.0F;
        wounds.clear();
        fracture = false; fractureType = Wound.FractureType.NONE;
        fractureHealTimer = 0; splintApplied = false;
        infectionRemainingTimer = 0; infectionActive = false;
        medicalCastItem = null; medicalCastProgress = 0.0F; medicalCastTargetWound = -1;
        medicalCooldown = 0;
        staminaAccum = 0.0F; hpDamageAccum = 0; thirstHpDamageAccum = 0;
        bloodLossAccum = 0; sanityHpAccum = 0;
        wasSleeping = false;
    }

    public void clamp() {
        // Only the five vitals are bounded. Timers, humidity and windChill are not changed.
        stamina = Math.max(0.0F, Math.min(100.0F, stamina));
        // For example, 50 becomes 47 and 20 becomes 27.
        temperature = Math.max(27.0F, Math.min(47.0F, temperature));
        thirst = Math.max(0.0F, Math.min(100.0F, thirst));
        fatigue = Math.max(0.0F, Math.min(100.0F, fatigue));
        sanity = Math.max(0.0F, Math.min(100.0F, sanity));
    }

    public boolean hasAnyWound() { return !wounds.isEmpty(); }

    public boolean hasInfectedWound() {
        // Returns false when the list is empty.
        return wounds.stream().anyMatch(w -> w.infected);
    }

    /** Cancel an active medical cast */
    public void cancelMedicalCast() {
        // Unlike resetAll, this also clears medicalCastHand, and it leaves medicalCooldown
        // untouched.
        medicalCastItem = null;
        medicalCastProgress = 0.0F;
        medicalCastTargetWound = -1;
        medicalCastHand = null;
    }
}
