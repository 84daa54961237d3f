/*
 * Models one injury on one body part: its kind, its treatment flags, its timers, how much blood it
 * drains and whether it can still become infected, plus conversion to and from a CompoundTag. A
 * wound is built with only a type and part, then callers set the public flags and counters
 * directly as treatment proceeds. isFullyTreated combines the flags per type, and canInfect builds
 * on it. save and load use the same string keys, so a wound saved and loaded keeps every field.
 */
package com.yourname.vitalwane.wound;

import net.minecraft.nbt.CompoundTag;

public class Wound {

    public enum Type   { BITE, PIERCE, HIT, BURN, BRUISE, POISON }
    public enum BodyPart { HEAD, CHEST, LEFT_ARM, RIGHT_ARM, LEFT_LEG, RIGHT_LEG }

    public static final int STAGE_EARLY    = 1;
    public static final int STAGE_WORSENING = 2;
    public static final int STAGE_CRITICAL = 3;

    /**
     * Assigned in the constructor; the switches below have no default branch and need both to be
     * non-null.
     */
    public Type     type;
    public BodyPart bodyPart;

    // Treatment states
    public boolean infected         = false;
    public boolean treated          = false;
    public boolean disinfected      = false;
    public boolean ointmentApplied  = false;
    public boolean burnOintmentApplied = false;
    public boolean bandaged         = false;
    public boolean arrowPulled      = false;
    public boolean poisonCleansed   = false;

    // Timers
    public int infectionTimer = 0;
    public int healTimer      = 0;

    // Severity & infection stage
    public int severity       = 2; // 1=minor, 2=moderate, 3=severe
    public int infectionStage = 0; // 0=none,1=early,2=worsening,3=critical
    public int infectionStageTimer = 0;

    public enum BodyGroup { HEAD, BODY, ARMS, LEGS }

    public enum FractureType { NONE, LEG, ARM, RIB }

    /**
     * Collapses left and right limbs into one group, so LEFT_ARM and RIGHT_ARM both give ARMS.
     */
    public BodyGroup getBodyGroup() {
        return switch(bodyPart) {
            case HEAD -> BodyGroup.HEAD;
            case CHEST -> BodyGroup.BODY;
            case LEFT_ARM, RIGHT_ARM -> BodyGroup.ARMS;
            case LEFT_LEG, RIGHT_LEG -> BodyGroup.LEGS;
        };
    }

    public String getBodyPartName() {
        return switch(bodyPart) {
            case HEAD -> "Head";
            case CHEST -> "Chest";
            case LEFT_ARM -> "Left Arm";
            case RIGHT_ARM -> "Right Arm";
            case LEFT_LEG -> "Left Leg";
            case RIGHT_LEG -> "Right Leg";
        };
    }

    public String getTypeName() {
        return switch(type) {
            case BITE -> "Bite Wound";
            case PIERCE -> "Pierce Wound";
            case HIT -> "Hit Wound";
            case BURN -> "Burn";
            case BRUISE -> "Bruise";
            case POISON -> "Poison Wound";
        };
    }

    public Wound(Type t, BodyPart bp) {
        this.type     = t;
        this.bodyPart = bp;
    }

    /** Blood loss per 5 s for this wound. */
    public float getBloodLossPer5Sec() {
        float base = switch(type) {
            case BITE    -> 1.0f;
            case PIERCE  -> 1.5f;
            case HIT     -> 0.5f;
            case BURN    -> 0.8f;
            case BRUISE  -> 0.2f;
            case POISON  -> 0.3f;
        };
        return base * getSeverityMultiplier();
    }

    public float getSeverityMultiplier() {
        return switch(severity) {
            case 1 -> 0.75f;
            case 2 -> 1.0f;
            case 3 -> 1.5f;
            // Out-of-range severities such as 0 or 5 fall back to the moderate multiplier of 1.0
            // instead of failing.
            default -> 1.0f;
        };
    }

    /** Returns true when this wound can no longer cause infection. */
    public boolean isFullyTreated() {
        // Each type has its own required set of steps: a BRUISE needs only a bandage, while a BITE
        // or HIT needs disinfection, ointment and bandage together.
        return switch(type) {
            case BITE, HIT       -> disinfected && ointmentApplied && bandaged;
            case PIERCE          -> arrowPulled && disinfected && bandaged;
            case BURN            -> burnOintmentApplied && bandaged;
            case BRUISE          -> bandaged;
            case POISON          -> poisonCleansed && disinfected && bandaged;
        };
    }

    /** True when this wound can get infected. */
    public boolean canInfect() {
        // Bruises and burns never infect, whatever their flags; other types cannot be infected
        // again once infected, and cannot be infected once fully treated.
        if (type == Type.BRUISE || type == Type.BURN) return false;
        return !infected && !isFullyTreated();
    }

    // ---- NBT ----

    public CompoundTag save() {
        // Each field is stored under a key equal to its own name; load reads back exactly these
        // keys, so a key renamed here must be renamed there too.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("type",     type.name());
        tag.m_128359_("bodyPart", bodyPart.name());
        tag.m_128379_("infected",           infected);
        tag.m_128379_("treated",            treated);
        tag.m_128379_("disinfected",        disinfected);
        tag.m_128379_("ointmentApplied",    ointmentApplied);
        tag.m_128379_("burnOintmentApplied", burnOintmentApplied);
        tag.m_128379_("bandaged",           bandaged);
        tag.m_128379_("arrowPulled",        arrowPulled);
        tag.m_128379_("poisonCleansed",     poisonCleansed);
        tag.m_128405_("infectionTimer",   infectionTimer);
        tag.m_128405_("healTimer",        healTimer);
        tag.m_128405_("severity",         severity);
        tag.m_128405_("infectionStage",   infectionStage);
        tag.m_128405_("infectionStageTimer", infectionStageTimer);
        return tag;
    }

    /** Safe enum lookup — returns fallback if name is missing or invalid. */
    private static <T extends Enum<T>> T safeEnum(T[] values, String name, T fallback) {
        // Matching is exact and case-sensitive against name(), so "bite" would not match BITE and
        // yields the fallback.
        if (name == null || name.isEmpty()) return fallback;
        for (T v : values) {
            if (v.name().equals(name)) return v;
        }
        return fallback;
    }

    public static Wound load(CompoundTag tag) {
        // A missing or unrecognised name becomes HIT or CHEST, so a bad tag still produces a
        // usable wound rather than an exception.
        Type type = safeEnum(Type.values(), tag.m_128461_("type"), Type.HIT);
        BodyPart bp = safeEnum(BodyPart.values(), tag.m_128461_("bodyPart"), BodyPart.CHEST);
        Wound w = new Wound(type, bp);
        w.infected            = tag.m_128471_("infected");
        w.treated             = tag.m_128471_("treated");
        w.disinfected         = tag.m_128471_("disinfected");
        w.ointmentApplied     = tag.m_128471_("ointmentApplied");
        w.burnOintmentApplied = tag.m_128471_("burnOintmentApplied");
        w.bandaged            = tag.m_128471_("bandaged");
        w.arrowPulled         = tag.m_128471_("arrowPulled");
        w.poisonCleansed      = tag.m_128471_("poisonCleansed");
        w.infectionTimer      = tag.m_128451_("infectionTimer");
        w.healTimer           = tag.m_128451_("healTimer");
        // When m_128441_ reports the key absent, severity falls back to 2, the same as the field's
        // initial value.
        w.severity            = tag.m_128441_("severity") ? tag.m_128451_("severity") : 2;
        // Without a stored stage, an infected wound starts at STAGE_EARLY and an uninfected one at
        // 0, keeping the two fields consistent.
        w.infectionStage      = tag.m_128441_("infectionStage") ? tag.m_128451_("infectionStage") : (w.infected ? STAGE_EARLY : 0);
        w.infectionStageTimer = tag.m_128451_("infectionStageTimer");
        return w;
    }
}
