/*
 * Simulates a player's wounds, infections and fractures, keeping all state in the
 * PlayerSurvivalData it is handed and drawing randomness from one shared Random. The damage and
 * fall hooks create or worsen wounds and set fractures; tick then advances every timer by one step
 * per call, applies bleeding damage, status effects, fever, healing and recovery, and finishes a
 * medical cast once its progress reaches the item's cast time. A finished cast applies the item's
 * treatment to the wound at medicalCastTargetWound, an index into data.wounds of the kind
 * findNextWoundNeeding returns, so removing wounds must keep that index in step.
 */
package com.yourname.vitalwane.system;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.wound.Wound;

import java.util.Random;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WoundSystem {

    private static final Random RANDOM = new Random();

    // Medical use cast times (ticks)
    public static final int ARROW_PULL_CAST = 20;
    public static final int BURN_OINTMENT_CAST = 60;
    public static final int ANTIDOTE_CAST = 80;
    public static final int FIRST_AID_CAST = 120;
    /**
     * Ticks an infected wound stays in the early stage before worsening; tick also uses it as the
     * count a wound that can infect must reach before it becomes infected.
     */
    public static final int STAGE_EARLY_DURATION = 1200;
    public static final int STAGE_WORSENING_DURATION = 2400;

    /**
     * Runs one step of every wound timer, so all the durations below are counts of calls; the
     * sections run in a fixed order and share the maxInfectionStage value found by the infection
     * pass.
     */
    public static void tick(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        float diff = config.diff();
        float castSpeed = config.medicalCastSpeedMultiplier;

        // --- Medic cooldown ---
        if (data.medicalCooldown > 0) data.medicalCooldown--;

        // --- Medic cast progress ---
        if (data.medicalCastItem != null) {
            // Any movement, jump or climb drops the cast entirely rather than pausing it, so
            // progress restarts from zero next time.
            if (data.isMoving || data.isJumping || data.isClimbing) {
                data.cancelMedicalCast();
                player.m_5810_(); // stop hand animation
            } else {
                // Progress grows by the config multiplier, so with a multiplier of 2.0 a bandage
                // (100) finishes after 50 calls.
                data.medicalCastProgress += castSpeed;
                int required = getCastTime(data.medicalCastItem);
                if (data.medicalCastProgress >= required) {
                    completeCast(player, data);
                    player.m_5810_(); // stop hand animation after completion
                }
            }
        }

        // --- Blood loss (if wounds are untreated) ---
        boolean hasBleedingWound = false;
        for (Wound w : data.wounds) {
            if (!w.isFullyTreated()) {
                hasBleedingWound = true;
            }
        }
        // bloodLossAccum counts only calls with at least one bleeding wound and keeps its value
        // while none bleeds, so damage lands on every 100th bleeding call.
        if (hasBleedingWound) {
            data.bloodLossAccum++;
            if (data.bloodLossAccum >= 100) {
                data.bloodLossAccum = 0;
                float totalLoss = 0;
                for (Wound w : data.wounds) {
                    if (!w.isFullyTreated()) {
                        // Losses add up across wounds: two untreated wounds losing 1.0 each at
                        // diff 1.5 give 3.0 in one hit.
                        totalLoss += w.getBloodLossPer5Sec() * diff;
                    }
                }
                if (totalLoss > 0) {
                    // The flag is true only for the duration of the damage call, so code reached
                    // during that call can tell the damage came from wounds.
                    data.isWoundDamageTick = true;
                    data.vitalwaneDeathCause = "blood_loss";
                    player.m_6469_(player.m_269291_().m_269264_(), totalLoss);
                    data.isWoundDamageTick = false;
                    applyEffect(player, MobEffects.f_19597_, 0, 100); // Slowness I
                    applyEffect(player, MobEffects.f_19613_, 0, 100); // Weakness I
                }
            }
        }

        // --- Infection check ---
        int maxInfectionStage = 0;
        for (Wound w : data.wounds) {
            // The infection delay reuses STAGE_EARLY_DURATION, so a wound that can infect turns
            // infected after 1200 counted calls.
            if (w.canInfect()) {
                w.infectionTimer++;
                if (w.infectionTimer >= STAGE_EARLY_DURATION) {
                    w.infected = true;
                    w.infectionStage = Wound.STAGE_EARLY;
                    w.infectionStageTimer = 0;
                    data.infectionActive = true;
                }
            }
            if (w.infected) {
                w.infectionStageTimer++;
                // Each stage's timer restarts at zero, so reaching the critical stage takes 1200
                // calls in early plus 2400 in worsening after infection.
                if (w.infectionStage == Wound.STAGE_EARLY && w.infectionStageTimer >= STAGE_EARLY_DURATION) {
                    w.infectionStage = Wound.STAGE_WORSENING;
                    w.infectionStageTimer = 0;
                } else if (w.infectionStage == Wound.STAGE_WORSENING && w.infectionStageTimer >= STAGE_WORSENING_DURATION) {
                    w.infectionStage = Wound.STAGE_CRITICAL;
                    w.infectionStageTimer = 0;
                }
                // maxInfectionStage stays 0 when no wound is infected and otherwise holds the
                // highest stage value; the effect, fever and drain sections scale from it.
                if (w.infectionStage > maxInfectionStage) {
                    maxInfectionStage = w.infectionStage;
                }
            }
        }

        // --- Wound effects (applied each tick for untreated wounds) ---
        for (Wound w : data.wounds) {
            // Body groups map to one effect each; refreshing a 40-tick effect every call keeps it
            // on only while the wound stays untreated.
            if (w.isFullyTreated()) continue;
            switch (w.getBodyGroup()) {
                case HEAD, BODY -> applyEffect(player, MobEffects.f_19613_, 0, 40); // Weakness
                case ARMS -> applyEffect(player, MobEffects.f_19599_, 0, 40); // Mining Fatigue
                case LEGS -> applyEffect(player, MobEffects.f_19597_, 0, 40); // Slowness
            }
        }
        // Any untreated head wound drains sanity; several head wounds drain no faster than one.
        if (data.wounds.stream().anyMatch(w -> w.bodyPart == Wound.BodyPart.HEAD && !w.isFullyTreated())) {
            data.sanity -= 0.025f * diff;
        }

        // --- Healing (fully treated wounds) ---
        for (int i = data.wounds.size() - 1; i >= 0; i--) {
            Wound w = data.wounds.get(i);
            if (w.isFullyTreated() && !w.infected) {
                w.healTimer++;
                // A wound must stay fully treated and uninfected for 1200 straight calls; any
                // lapse resets healTimer to zero in the else branch.
                if (w.healTimer >= 1200) { // 60 seconds to fully heal
                    data.wounds.remove(i);
                    // Removing a wound before the cast target shifts the target down one, e.g.
                    // target 3 becomes 2 when wound 1 heals.
                    if (i < data.medicalCastTargetWound) data.medicalCastTargetWound--; // keep the cast on its wound
                }
            } else {
                w.healTimer = 0; // reset if untreated or infected
            }
        }

        // --- Infection status effects (with stage escalation) ---
        if (data.infectionActive || data.hasInfectedWound()) {
            data.infectionActive = true;
            // Amplifiers are one less than the highest stage value, so a higher stage gives a
            // stronger level of the same effects.
            int slownessAmp = maxInfectionStage - 1;
            int weaknessAmp = maxInfectionStage - 1;
            int miningAmp = maxInfectionStage - 1;
            int hungerAmp = maxInfectionStage >= Wound.STAGE_CRITICAL ? 1 : 0;

            applyEffect(player, MobEffects.f_19597_, slownessAmp, 40); // Slowness
            applyEffect(player, MobEffects.f_19613_, weaknessAmp, 40); // Weakness
            applyEffect(player, MobEffects.f_19599_, miningAmp, 40); // Mining Fatigue
            if (hungerAmp > 0) applyEffect(player, MobEffects.f_19612_, hungerAmp, 40); // Hunger

            // Fever
            float tempPerTick = maxInfectionStage >= Wound.STAGE_CRITICAL ? 0.1f / 60f : 0.05f / 60f;
            // Fever jumps straight to 38.0 and then creeps upward each call, twice as fast at the
            // critical stage, stopping once it reaches 42.0.
            if (data.temperature < 38.0f) data.temperature = 38.0f;
            else if (data.temperature < 42.0f) {
                data.temperature += tempPerTick;
            }

            // Stamina and thirst drain
            float drainMult = 1.0f + (maxInfectionStage * 0.5f);
            data.stamina -= 0.025f * drainMult * diff;
            data.thirst -= 0.025f * drainMult * diff;

            // Stage 3 risk: random chance of damage
            if (maxInfectionStage >= Wound.STAGE_CRITICAL && RANDOM.nextInt(100) == 0) {
                data.isWoundDamageTick = true;
                data.vitalwaneDeathCause = "infection";
                player.m_6469_(player.m_269291_().m_269264_(), 1.0f);
                data.isWoundDamageTick = false;
            }

            // Recovery tracking
            boolean allTreated = true;
            for (Wound w : data.wounds) {
                if (!w.isFullyTreated()) { allTreated = false; break; }
            }
            // The countdown starts only once every wound is fully treated (an empty list counts)
            // and is not already running: 4800 calls after a critical infection, else 2400.
            if (allTreated && data.infectionRemainingTimer <= 0) {
                data.infectionRemainingTimer = maxInfectionStage >= Wound.STAGE_CRITICAL ? 4800 : 2400;
            }
        }

        // Recovery countdown
        if (data.infectionRemainingTimer > 0) {
            data.infectionRemainingTimer--;
            if (data.infectionRemainingTimer <= 0) {
                data.infectionActive = false;
                for (Wound w : data.wounds) {
                    w.infected = false;
                    w.infectionStage = 0;
                    w.infectionStageTimer = 0;
                    w.infectionTimer = 0;
                    if (w.isFullyTreated()) w.treated = true;
                }
            }
        }

        // --- Fracture ---
        if (data.fracture) {
            if (data.splintApplied) {
                boolean legFracture = data.fractureType == Wound.FractureType.LEG;
                // A splinted leg fracture heals only while the player is still or crouching; other
                // fracture types heal on every call.
                boolean walking = data.isMoving && !data.isCrouching;
                if (!legFracture || !walking) {
                    data.fractureHealTimer--;
                }
                if (data.fractureHealTimer <= 0) {
                    data.fracture = false;
                    data.splintApplied = false;
                    data.fractureType = Wound.FractureType.NONE;
                }
            }
            // The effect still applies on the call the fracture heals, when fractureType has just
            // become NONE and falls to the default branch.
            switch (data.fractureType) {
                case LEG -> applyEffect(player, MobEffects.f_19597_, 1, 40);
                case ARM -> {
                    applyEffect(player, MobEffects.f_19599_, 1, 40);
                    applyEffect(player, MobEffects.f_19613_, 1, 40);
                }
                case RIB -> applyEffect(player, MobEffects.f_19613_, 0, 40);
                default -> applyEffect(player, MobEffects.f_19599_, 0, 40);
            }
        }

        // --- Particles ---
        if (player.m_9236_() instanceof ServerLevel sl) {
            boolean bleed = data.wounds.stream().anyMatch(w -> !w.isFullyTreated());
            if (bleed) {
                // Bleeding particles appear on average once every 6 calls while moving and once
                // every 20 while still.
                int chance = data.isMoving ? 6 : 20;
                if (RANDOM.nextInt(chance) == 0) {
                    sl.m_8767_(ParticleTypes.f_175823_,
                            player.m_20185_() + (RANDOM.nextFloat() - 0.5) * 0.3,
                            player.m_20186_() + 0.5,
                            player.m_20189_() + (RANDOM.nextFloat() - 0.5) * 0.3,
                            1, 0.1, 0.05, 0.1, 0.01);
                }
            }
            if (data.hasInfectedWound() && RANDOM.nextInt(30) == 0) {
                sl.m_8767_(ParticleTypes.f_123811_,
                        player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                        3, 0.2, 0.3, 0.2, 0.1);
            }
        }

        data.clamp();
    }

    public static int getCastTime(String item) {
        // Returns the cast length in ticks before the speed multiplier is applied; unknown item
        // names fall back to 100.
        return switch (item) {
            case "bandage" -> 100;
            case "herbal_ointment" -> BURN_OINTMENT_CAST;  // herbal ointment shares the same cast time constant
            case "disinfectant" -> 100;
            case "splint" -> 200;
            case "arrow_pull" -> ARROW_PULL_CAST;
            case "burn_ointment" -> BURN_OINTMENT_CAST;
            case "antidote" -> ANTIDOTE_CAST;
            case "first_aid" -> FIRST_AID_CAST;
            default -> 100;
        };
    }

    /**
     * Applies the finished item's treatment, then always cancels the cast and starts a 100-tick
     * cooldown, even when the target index no longer points at a wound.
     */
    private static void completeCast(Player player, PlayerSurvivalData data) {
        String item = data.medicalCastItem;
        int target = data.medicalCastTargetWound;

        // A splint needs no target wound; it starts a 2400-call heal timer and is used up only
        // when a fracture exists.
        if ("splint".equals(item)) {
            if (data.fracture) {
                data.splintApplied = true;
                data.fractureHealTimer = 2400;
                consumeCastItem(player, data);
            }
        } else if (target >= 0 && target < data.wounds.size()) {
            Wound w = data.wounds.get(target);

            switch (item) {
                case "arrow_pull" -> w.arrowPulled = true;
                case "disinfectant" -> w.disinfected = true;
                case "herbal_ointment" -> w.ointmentApplied = true;
                case "burn_ointment" -> w.burnOintmentApplied = true;
                case "antidote" -> {
                    w.poisonCleansed = true;
                    // The antidote lowers a later infection stage by one step and fully cures an
                    // early-stage one, so a critical infection needs two doses to be cleared.
                    if (w.infected && w.infectionStage > Wound.STAGE_EARLY) {
                        w.infectionStage--;
                        w.infectionStageTimer = 0;
                    } else if (w.infected && w.infectionStage == Wound.STAGE_EARLY) {
                        w.infected = false;
                        w.infectionStage = 0;
                        w.infectionTimer = 0;
                    }
                    // Clearing infectionActive and the countdown here lets the infection effects
                    // in tick stop at once instead of waiting out recovery.
                    if (!data.hasInfectedWound()) {
                        data.infectionActive = false;
                        data.infectionRemainingTimer = 0;
                    }
                }
                case "bandage" -> {
                    w.bandaged = true;
                    if (w.isFullyTreated()) w.treated = true;
                }
                // First aid sets every treatment flag, so a single use fully treats any wound type
                // and clears its infection.
                case "first_aid" -> {
                    w.disinfected = true;
                    w.ointmentApplied = true;
                    w.burnOintmentApplied = true;
                    w.poisonCleansed = true;
                    w.arrowPulled = true;
                    w.bandaged = true;
                    if (w.isFullyTreated()) w.treated = true;
                    if (w.infected) {
                        w.infected = false;
                        w.infectionStage = 0;
                        w.infectionTimer = 0;
                        w.infectionStageTimer = 0;
                    }
                    if (!data.hasInfectedWound()) {
                        data.infectionActive = false;
                        data.infectionRemainingTimer = 0;
                    }
                }
            }

            if (w.isFullyTreated()) w.treated = true;

            // Consume item
            if (!"arrow_pull".equals(item)) {
                consumeCastItem(player, data);
                // Force hand animation to reset
                player.m_5810_();
            }
        }

        data.cancelMedicalCast();
        data.medicalCooldown = 100;
    }

    /** Uses up one of the item in the cast's hand, unless in creative. */
    private static void consumeCastItem(Player player, PlayerSurvivalData data) {
        // Falls back to the main hand when no cast hand was stored.
        InteractionHand hand = data.medicalCastHand != null ? data.medicalCastHand : InteractionHand.MAIN_HAND;
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_41619_() && !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
    }

    public static void onEntityDamage(Player player, PlayerSurvivalData data,
                                      DamageSource source, float amount) {
        // Returns without change when the infection feature is off or when
        // player.m_9236_().f_46443_ is set.
        if (!VitalwaneConfig.get().enableWoundInfection) return;
        if (player.m_9236_().f_46443_) return;

        String msg = source.m_19385_();
        Wound.Type type = null;

        // Fire and lava messages are checked first, so a burn wins over any attacker type.
        if ("lava".equals(msg) || "inFire".equals(msg) || "onFire".equals(msg) || "hotFloor".equals(msg)) {
            type = Wound.Type.BURN;
        } else if (source.m_7639_() != null) {
            String name = source.m_7639_().m_6095_().m_147048_();
            // cave_spider is tested before spider because the broader match would otherwise turn
            // poison bites into plain bites.
            if (name.contains("cave_spider")) type = Wound.Type.POISON;
            else if (name.contains("spider")) type = Wound.Type.BITE;
            else if (name.contains("skeleton") || name.contains("pillager") || name.contains("arrow")) type = Wound.Type.PIERCE;
            else if (name.contains("zombie") || name.contains("husk") || name.contains("drowned")) type = Wound.Type.HIT;
            else if (name.contains("guardian") || name.contains("elder_guardian")) type = Wound.Type.BRUISE;
        }
        // An arrow or trident message overrides any type chosen above; a damage source matching
        // nothing leaves type null and adds no wound.
        if ("arrow".equals(msg) || "trident".equals(msg)) type = Wound.Type.PIERCE;

        if (type != null) {
            Wound.BodyPart part = pickBodyPart(type);
            Wound existing = findWoundOnBodyPart(data, part);
            // Only one wound exists per body part: a new hit on that part raises its severity by
            // one, capped at 3, and keeps the old wound's type.
            if (existing != null) {
                // A fully treated wound reopens, losing every treatment flag and its heal
                // progress, so it must be treated again from the start.
                if (existing.isFullyTreated()) {
                    existing.bandaged = false;
                    existing.ointmentApplied = false;
                    existing.disinfected = false;
                    existing.burnOintmentApplied = false;
                    existing.arrowPulled = false;
                    existing.poisonCleansed = false;
                    existing.treated = false;
                    existing.infectionTimer = 0;
                    existing.healTimer = 0;
                    existing.severity = Math.min(3, existing.severity + 1);
                } else {
                    existing.severity = Math.min(3, existing.severity + 1);
                }
            } else if (data.wounds.size() < VitalwaneConfig.get().maxWoundLimit) {
                Wound wound = new Wound(type, part);
                wound.severity = calculateSeverity(amount);
                data.wounds.add(wound);
                // The advancement criterion is awarded only when a new wound is created, not when
                // one reopens or worsens.
                if (player instanceof ServerPlayer serverPlayer) {
                    ResourceLocation advId = new ResourceLocation("vitalwane", "survival/first_blood");
                    Advancement adv = serverPlayer.f_8924_.m_129889_().m_136041_(advId);
                    if (adv != null) {
                        serverPlayer.m_8960_().m_135988_(adv, "wound_sustained");
                    }
                }
            }
        }
    }

    /**
     * Boundaries: 2.9 damage gives 1, exactly 3.0 or 6.0 give 2, and 6.5 gives 3.
     */
    private static int calculateSeverity(float damageAmount) {
        if (damageAmount < 3.0f) return 1;        // minor (under 1.5 hearts)
        if (damageAmount <= 6.0f) return 2;       // moderate (1.5-3 hearts)
        return 3;                                  // severe (over 3 hearts)
    }

    /**
     * Returns the first wound on that part, or null when none is found.
     */
    private static Wound findWoundOnBodyPart(PlayerSurvivalData data, Wound.BodyPart part) {
        for (Wound w : data.wounds) {
            if (w.bodyPart == part) return w;
        }
        return null;
    }

    private static Wound.BodyPart pickBodyPart(Wound.Type type) {
        // Entries repeat to weight the draw: for PIERCE the chest fills 3 of 8 slots, a 37.5
        // percent chance, and for BITE each leg has 2 in 7.
        Wound.BodyPart[] pool = switch (type) {
            case BITE -> new Wound.BodyPart[]{
                    Wound.BodyPart.LEFT_LEG, Wound.BodyPart.RIGHT_LEG,
                    Wound.BodyPart.LEFT_LEG, Wound.BodyPart.RIGHT_LEG,
                    Wound.BodyPart.LEFT_ARM, Wound.BodyPart.RIGHT_ARM,
                    Wound.BodyPart.CHEST};
            case HIT -> new Wound.BodyPart[]{
                    Wound.BodyPart.LEFT_ARM, Wound.BodyPart.RIGHT_ARM,
                    Wound.BodyPart.LEFT_ARM, Wound.BodyPart.RIGHT_ARM,
                    Wound.BodyPart.CHEST, Wound.BodyPart.CHEST,
                    Wound.BodyPart.HEAD};
            case PIERCE -> new Wound.BodyPart[]{
                    Wound.BodyPart.CHEST, Wound.BodyPart.CHEST, Wound.BodyPart.CHEST,
                    Wound.BodyPart.LEFT_ARM, Wound.BodyPart.RIGHT_ARM,
                    Wound.BodyPart.HEAD,
                    Wound.BodyPart.LEFT_LEG, Wound.BodyPart.RIGHT_LEG};
            case BURN -> new Wound.BodyPart[]{
                    Wound.BodyPart.LEFT_ARM, Wound.BodyPart.RIGHT_ARM,
                    Wound.BodyPart.LEFT_ARM, Wound.BodyPart.RIGHT_ARM,
                    Wound.BodyPart.CHEST, Wound.BodyPart.CHEST,
                    Wound.BodyPart.LEFT_LEG, Wound.BodyPart.RIGHT_LEG,
                    Wound.BodyPart.HEAD};
            case BRUISE -> new Wound.BodyPart[]{
                    Wound.BodyPart.CHEST, Wound.BodyPart.CHEST, Wound.BodyPart.CHEST,
                    Wound.BodyPart.LEFT_ARM, Wound.BodyPart.RIGHT_ARM,
                    Wound.BodyPart.HEAD,
                    Wound.BodyPart.LEFT_LEG, Wound.BodyPart.RIGHT_LEG};
            case POISON -> new Wound.BodyPart[]{
                    Wound.BodyPart.LEFT_LEG, Wound.BodyPart.RIGHT_LEG,
                    Wound.BodyPart.LEFT_LEG, Wound.BodyPart.RIGHT_LEG,
                    Wound.BodyPart.LEFT_ARM, Wound.BodyPart.RIGHT_ARM,
                    Wound.BodyPart.CHEST};
            // Types with no pool of their own draw evenly from every body part.
            default -> Wound.BodyPart.values();
        };
        return pool[RANDOM.nextInt(pool.length)];
    }

    /**
     * Has no effect while a fracture already exists or for fall damage under 2.0.
     */
    public static void onFallDamage(Player player, PlayerSurvivalData data, float damageAmount) {
        if (!VitalwaneConfig.get().enableWoundInfection) return;
        if (player.m_9236_().f_46443_) return;
        if (data.fracture) return;
        if (damageAmount < 2.0f) return;

        // The chance grows by 10 points per damage above 2: 2.0 gives 50 percent, 4.0 gives 70
        // percent, and 7.0 or more is certain.
        float chance = 0.5f + (damageAmount - 2.0f) * 0.1f;
        chance = Math.min(1.0f, chance);

        if (RANDOM.nextFloat() < chance) {
            data.fracture = true;
            data.splintApplied = false;
            // The heal timer stays zero until a splint sets it, so an unsplinted fracture never
            // heals.
            data.fractureHealTimer = 0;
            // The type split is 50 percent leg, 35 percent arm and 15 percent rib.
            float r = RANDOM.nextFloat();
            if (r < 0.50f) data.fractureType = Wound.FractureType.LEG;
            else if (r < 0.85f) data.fractureType = Wound.FractureType.ARM;
            else data.fractureType = Wound.FractureType.RIB;
        }
    }

    /**
     * Every effect uses the same three boolean flags set to false; the short durations callers
     * pass make effects lapse soon after their cause ends.
     */
    private static void applyEffect(Player player, MobEffect effect, int amp, int dur) {
        player.m_7292_(new MobEffectInstance(effect, dur, amp, false, false, false));
    }

    /** Find the index of the next wound needing a specific treatment type. */
    public static int findNextWoundNeeding(PlayerSurvivalData data, String treatment) {
        // Skips fully treated wounds, so an infected wound that is fully treated is never offered
        // to the antidote.
        for (int i = 0; i < data.wounds.size(); i++) {
            Wound w = data.wounds.get(i);
            if (w.isFullyTreated()) continue;
            switch (treatment) {
                case "arrow_pull" -> { if (w.type == Wound.Type.PIERCE && !w.arrowPulled) return i; }
                case "disinfectant" -> { if (!w.disinfected) return i; }
                case "herbal_ointment" -> { if ((w.type == Wound.Type.BITE || w.type == Wound.Type.HIT) && !w.ointmentApplied) return i; }
                case "burn_ointment" -> { if (w.type == Wound.Type.BURN && !w.burnOintmentApplied) return i; }
                case "antidote" -> { if ((w.type == Wound.Type.POISON && !w.poisonCleansed) || w.infected) return i; }
                case "bandage" -> { if (!w.bandaged) return i; }
                case "first_aid" -> {
                    // First Aid can treat ALL wound types, so pick the next untreated wound
                    return i;
                }
            }
        }
        // Also returned for an unknown treatment name, since no case matches and the loop runs to
        // the end.
        return -1;
    }

    /**
     * Only a leg fracture blocks sprinting, and shouldDisableJump uses the same test; both clear
     * once the splint heals the fracture.
     */
    public static boolean shouldDisableSprint(PlayerSurvivalData data) {
        return data.fracture && data.fractureType == Wound.FractureType.LEG;
    }

    public static boolean shouldDisableJump(PlayerSurvivalData data) {
        return data.fracture && data.fractureType == Wound.FractureType.LEG;
    }
}
