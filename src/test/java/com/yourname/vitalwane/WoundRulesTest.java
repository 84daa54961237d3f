/*
 * Checks the mod's wound rules through its public state. Each test builds its own Game (some build
 * several), puts Wound objects into the player's PlayerSurvivalData, and then either asks Wound
 * directly or drives WoundSystem.tick one tick at a time. Some tests instead hurt the player with
 * DamageSource objects. Treatments are lambdas that each set one flag, so NEEDS can list per wound
 * type which flags isFullyTreated expects, and treated() applies any chosen list. Only these
 * constant tables are shared between tests.
 */
package com.yourname.vitalwane;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.system.WoundSystem;
import com.yourname.vitalwane.wound.Wound;
import com.yourname.vitalwane.wound.Wound.BodyPart;
import com.yourname.vitalwane.wound.Wound.FractureType;
import com.yourname.vitalwane.wound.Wound.Type;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import org.junit.jupiter.api.Test;

class WoundRulesTest {
    /**
     * Each treatment sets exactly one flag on a wound. The lambdas are also compared by identity
     * when one of them is filtered out of ALL.
     */
    static final Consumer<Wound> ARROW = w -> w.arrowPulled = true, DISINFECT = w -> w.disinfected = true,
            OINTMENT = w -> w.ointmentApplied = true, BURN_OINT = w -> w.burnOintmentApplied = true,
            BANDAGE = w -> w.bandaged = true, CLEANSE = w -> w.poisonCleansed = true;
    /**
     * NEEDS.get returns null for a type without an entry, and treated() would then fail with a
     * NullPointerException inside the loops over Type.values(). A new Type therefore needs an
     * entry here.
     */
    static final Map<Type, List<Consumer<Wound>>> NEEDS = Map.of(
            Type.BITE, List.of(DISINFECT, OINTMENT, BANDAGE),
            Type.HIT, List.of(DISINFECT, OINTMENT, BANDAGE),
            Type.PIERCE, List.of(ARROW, DISINFECT, BANDAGE),
            Type.BURN, List.of(BURN_OINT, BANDAGE),
            Type.BRUISE, List.of(BANDAGE),
            Type.POISON, List.of(CLEANSE, DISINFECT, BANDAGE));
    /**
     * The negative case builds its lists by removing one entry from this list. A new treatment
     * lambda has to be added here as well as to NEEDS.
     */
    static final List<Consumer<Wound>> ALL = List.of(ARROW, DISINFECT, OINTMENT, BURN_OINT, BANDAGE, CLEANSE);

    /**
     * Makes a chest wound of the given type and applies the steps in list order.
     */
    static Wound treated(Type type, List<Consumer<Wound>> steps) {
        Wound w = new Wound(type, BodyPart.CHEST);
        steps.forEach(s -> s.accept(w));
        return w;
    }

    /**
     * Runs n wound ticks against the same data object; an n of zero or less runs none.
     */
    static void tick(Game game, int n) {
        for (int i = 0; i < n; i++) WoundSystem.tick(game.player, game.data());
    }

    /** A fresh game whose player cannot die from long wound runs. */
    static Game sturdy() {
        Game game = new Game();
        // Health far above normal keeps bleeding and infection over thousands of ticks from ending
        // the run. Tests that check health amounts use a plain Game instead.
        game.player.health = 100000;
        return game;
    }

    @Test
    void eachTypeIsFullyTreatedOnlyByAllItsOwnTreatments() {
        // For each type the full list must pass. Every list with one needed treatment removed must
        // fail, even when all the unrelated treatments are applied.
        for (Type type : Type.values()) {
            List<Consumer<Wound>> needs = NEEDS.get(type);
            assertTrue(treated(type, needs).isFullyTreated(), type.name());
            for (Consumer<Wound> missing : needs) {
                // every other treatment, its own ones included, but one of its own left out
                List<Consumer<Wound>> rest = ALL.stream().filter(s -> s != missing).toList();
                assertFalse(treated(type, rest).isFullyTreated(), type + " without one of its treatments");
            }
        }
    }

    @Test
    void onlyOpenUninfectedNonBurnNonBruiseWoundsCanInfect() {
        // Three cases per type: a fresh wound, an infected one and a fully treated one. Only the
        // fresh one may infect, and only when its type is not BURN or BRUISE.
        for (Type type : Type.values()) {
            boolean infectable = type != Type.BRUISE && type != Type.BURN;
            assertEquals(infectable, new Wound(type, BodyPart.CHEST).canInfect(), type.name());
            Wound infected = new Wound(type, BodyPart.CHEST);
            infected.infected = true;
            assertFalse(infected.canInfect(), type + " already infected");
            assertFalse(treated(type, NEEDS.get(type)).canInfect(), type + " fully treated");
        }
    }

    @Test
    void infectionStartsAfterEarlyDurationAndEscalatesThroughTheStages() {
        Game game = sturdy();
        PlayerSurvivalData data = game.data();
        Wound w = new Wound(Type.BITE, BodyPart.LEFT_ARM);
        data.wounds.add(w);
        // An untreated bite is expected to stay clean for STAGE_EARLY_DURATION - 1 ticks. The next
        // tick infects it and raises the shared infectionActive flag.
        tick(game, WoundSystem.STAGE_EARLY_DURATION - 1);
        assertFalse(w.infected);
        assertFalse(data.infectionActive);
        tick(game, 1);
        assertTrue(w.infected);
        assertEquals(Wound.STAGE_EARLY, w.infectionStage);
        assertTrue(data.infectionActive);
        // the stage timer already counted the tick the infection started
        tick(game, WoundSystem.STAGE_EARLY_DURATION - 2);
        assertEquals(Wound.STAGE_EARLY, w.infectionStage);
        // This is the STAGE_EARLY_DURATION-th tick of the stage, counting its start tick, so the
        // wound must move to WORSENING here.
        tick(game, 1);
        assertEquals(Wound.STAGE_WORSENING, w.infectionStage);
        // The worsening stage has no start-tick offset: it holds for its duration minus one tick
        // and turns CRITICAL on the next tick.
        tick(game, WoundSystem.STAGE_WORSENING_DURATION - 1);
        assertEquals(Wound.STAGE_WORSENING, w.infectionStage);
        tick(game, 1);
        assertEquals(Wound.STAGE_CRITICAL, w.infectionStage);
    }

    @Test
    void infectionClearsAfterAllWoundsAreTreatedLongerWhenCritical() {
        // Runs once per stage, each time with a fresh game. The wound is already fully treated and
        // infected, so only the recovery timer is under test.
        for (int stage : new int[] {Wound.STAGE_WORSENING, Wound.STAGE_CRITICAL}) {
            Game game = sturdy();
            PlayerSurvivalData data = game.data();
            Wound w = treated(Type.HIT, NEEDS.get(Type.HIT));
            w.infected = true;
            w.infectionStage = stage;
            data.wounds.add(w);
            data.infectionActive = true;
            // Recovery is expected to take 4800 ticks from CRITICAL and 2400 from WORSENING. These
            // values are written out here, not read from WoundSystem.
            int recovery = stage == Wound.STAGE_CRITICAL ? 4800 : 2400;
            tick(game, 1);
            // The first tick both starts and counts down the timer, so 2400 reads 2399. Then
            // recovery - 2 more ticks leave it one tick short. The last tick clears the infection,
            // resets the stage to 0, drops infectionActive and marks the wound treated.
            assertEquals(recovery - 1, data.infectionRemainingTimer);
            tick(game, recovery - 2);
            assertTrue(w.infected, "still infected one tick before recovery at stage " + stage);
            tick(game, 1);
            assertFalse(w.infected);
            assertEquals(0, w.infectionStage);
            assertFalse(data.infectionActive);
            assertTrue(w.treated);
        }
    }

    @Test
    void antidoteLowersAStageAndCuresAnEarlyInfection() {
        Game game = sturdy();
        PlayerSurvivalData data = game.data();
        Wound w = new Wound(Type.POISON, BodyPart.LEFT_LEG);
        w.infected = true;
        w.infectionStage = Wound.STAGE_WORSENING;
        data.wounds.add(w);
        data.infectionActive = true;
        // A first antidote on a WORSENING poison wound cleanses the poison and lowers it one stage
        // to EARLY, but the wound stays infected.
        castAntidote(game);
        assertTrue(w.poisonCleansed);
        assertTrue(w.infected);
        assertEquals(Wound.STAGE_EARLY, w.infectionStage);
        assertTrue(data.infectionActive);

        // medicalCooldown is set to 0 before the second cast so that it cannot hold the cast back.
        // The second antidote then cures the EARLY infection outright.
        data.medicalCooldown = 0;
        castAntidote(game);
        assertFalse(w.infected);
        assertEquals(0, w.infectionStage);
        assertFalse(data.infectionActive);
    }

    /**
     * Skips the cast's wait by setting progress one short of ANTIDOTE_CAST on wound index 0, so
     * one tick completes the cast. A completed cast is expected to clear medicalCastItem to null.
     */
    static void castAntidote(Game game) {
        PlayerSurvivalData data = game.data();
        data.medicalCastItem = "antidote";
        data.medicalCastTargetWound = 0;
        data.medicalCastProgress = WoundSystem.ANTIDOTE_CAST - 1;
        tick(game, 1);
        assertNull(data.medicalCastItem, "cast completed");
    }

    @Test
    void bloodLossScalesWithSeverityAndHurtsEveryHundredTicks() {
        // Expected loss per five seconds is the type's base times a severity factor, for example
        // PIERCE at severity 3 gives 1.5 * 1.5 = 2.25.
        Map<Type, Float> base = Map.of(Type.BITE, 1.0f, Type.PIERCE, 1.5f, Type.HIT, 0.5f,
                Type.BURN, 0.8f, Type.BRUISE, 0.2f, Type.POISON, 0.3f);
        float[] mult = {1.0f, 0.75f, 1.0f, 1.5f, 1.0f}; // severity 0..4, outside 1..3 counts as 1
        for (Type type : Type.values()) {
            for (int sev = 0; sev < mult.length; sev++) {
                Wound w = new Wound(type, BodyPart.CHEST);
                w.severity = sev;
                assertEquals(base.get(type) * mult[sev], w.getBloodLossPer5Sec(), 1e-6, type + " severity " + sev);
            }
        }
        // A plain Game starts at health 20. The first 99 ticks take nothing, and tick 100 takes
        // the full 2.25 in one step, leaving 17.75.
        Game game = new Game();
        Wound w = new Wound(Type.PIERCE, BodyPart.CHEST);
        w.severity = 3;
        game.data().wounds.add(w);
        tick(game, 99);
        assertEquals(20f, game.player.health, 1e-6);
        tick(game, 1);
        assertEquals(20f - 1.5f * 1.5f, game.player.health, 1e-4);

        // The control case: a fully treated bruise leaves health at 20 after 100 ticks.
        Game treated = new Game();
        treated.data().wounds.add(treated(Type.BRUISE, NEEDS.get(Type.BRUISE)));
        tick(treated, 100);
        assertEquals(20f, treated.player.health, 1e-6, "a fully treated wound does not bleed");
    }

    /**
     * Resets health to 20 before each hit, then passes the amount to m_6469_ with a DamageSource
     * of the given message id. A null attacker gives a source with no mob; otherwise the mob is a
     * Monster of that type built on the player's m_9236_().
     */
    static void hit(Game game, String source, String attacker, float amount) {
        Monster mob = attacker == null ? null : new Monster(new EntityType<>(attacker), game.player.m_9236_());
        game.player.health = 20;
        game.player.m_6469_(new DamageSource(source, mob), amount);
    }

    @Test
    void damageSourceGivesWoundTypeAndABodyPartFromItsPool() {
        Set<BodyPart> all = EnumSet.allOf(BodyPart.class);
        Set<BodyPart> noHead = EnumSet.complementOf(EnumSet.of(BodyPart.HEAD));
        Set<BodyPart> noLegs = EnumSet.of(BodyPart.HEAD, BodyPart.CHEST, BodyPart.LEFT_ARM, BodyPart.RIGHT_ARM);
        // Each case pairs a message id and attacker with the expected wound type and the parts the
        // wound may land on. Spiders must never reach the head and zombies never the legs.
        record Case(String msg, String attacker, Type type, Set<BodyPart> parts) {}
        List<Case> cases = List.of(
                new Case("mob", "spider", Type.BITE, noHead),
                new Case("mob", "cave_spider", Type.POISON, noHead),
                new Case("mob", "zombie", Type.HIT, noLegs),
                new Case("mob", "skeleton", Type.PIERCE, all),
                new Case("arrow", null, Type.PIERCE, all),
                new Case("mob", "guardian", Type.BRUISE, all),
                new Case("lava", null, Type.BURN, all));
        Game game = new Game();
        PlayerSurvivalData data = game.data();
        for (Case c : cases) {
            // Forty hits per case, each on an emptied wound list. Each hit must add exactly one
            // wound, of the case's type, on a part from the case's pool.
            for (int i = 0; i < 40; i++) {
                data.wounds.clear();
                hit(game, c.msg, c.attacker, 2);
                assertEquals(1, data.wounds.size(), c.toString());
                assertEquals(c.type, data.wounds.get(0).type, c.toString());
                assertTrue(c.parts.contains(data.wounds.get(0).bodyPart), c + " got " + data.wounds.get(0).bodyPart);
            }
        }
        // A creeper attacker and a fall of 1 must both add no wound; a fall of 7 is tested below
        // for a fracture instead.
        data.wounds.clear();
        hit(game, "mob", "creeper", 5);
        hit(game, "fall", null, 1);
        assertTrue(data.wounds.isEmpty(), "no wound from an unknown attacker or a fall");
    }

    @Test
    void severityFollowsTheDamageAmount() {
        Game game = new Game();
        PlayerSurvivalData data = game.data();
        // Expected severity by damage: below 3 gives 1, 3 up to 6 gives 2, and above 6 gives 3.
        // The amounts 2.9, 3, 6 and 6.1 probe both edges.
        float[] amounts = {2.9f, 3f, 6f, 6.1f};
        int[] severity = {1, 2, 2, 3};
        for (int i = 0; i < amounts.length; i++) {
            data.wounds.clear();
            hit(game, "mob", "zombie", amounts[i]);
            assertEquals(severity[i], data.wounds.get(0).severity, "damage " + amounts[i]);
        }
    }

    @Test
    void hitOnAWoundedBodyPartRaisesSeverityAndReopensATreatedWound() {
        Game game = new Game();
        PlayerSurvivalData data = game.data();
        // a wound on every part a zombie hit can land on
        for (BodyPart part : List.of(BodyPart.HEAD, BodyPart.CHEST, BodyPart.LEFT_ARM, BodyPart.RIGHT_ARM)) {
            Wound w = new Wound(Type.HIT, part);
            NEEDS.get(Type.HIT).forEach(s -> s.accept(w));
            w.treated = true;
            // A healTimer of 500 marks each wound as mid-heal, so the reopened wound shows up as a
            // reset to 0 while the other wounds keep 500.
            w.healTimer = 500;
            data.wounds.add(w);
        }
        // The hit lands on a part that already has a wound, so no wound is added. That one wound
        // goes from severity 2 to 3 and loses its bandage, disinfection, ointment and treated
        // mark. The other three keep severity 2 and healTimer 500.
        hit(game, "mob", "zombie", 1);
        assertEquals(4, data.wounds.size());
        List<Wound> reopened = data.wounds.stream().filter(w -> !w.isFullyTreated()).toList();
        assertEquals(1, reopened.size());
        Wound w = reopened.get(0);
        assertEquals(3, w.severity);
        assertFalse(w.bandaged || w.disinfected || w.ointmentApplied || w.treated);
        assertEquals(0, w.healTimer);
        assertEquals(3, data.wounds.stream().filter(o -> o.severity == 2 && o.healTimer == 500).count());

        // an open wound at severity 3 stays at 3
        data.wounds.forEach(o -> {
            o.bandaged = false;
            o.severity = 3;
        });
        hit(game, "mob", "zombie", 1);
        assertEquals(4, data.wounds.size());
        assertTrue(data.wounds.stream().allMatch(o -> o.severity == 3));
    }

    @Test
    void noNewWoundBeyondTheLimit() {
        Game game = new Game();
        PlayerSurvivalData data = game.data();
        // five leg wounds: a zombie never hits legs, so the hit needs a new wound
        for (int i = 0; i < 5; i++) data.wounds.add(new Wound(Type.BITE, BodyPart.LEFT_LEG));
        // The list already holds five wounds, so the hit that would need a new wound adds none.
        // The five bites keep severity 2.
        hit(game, "mob", "zombie", 4);
        assertEquals(5, data.wounds.size());
        assertTrue(data.wounds.stream().allMatch(w -> w.severity == 2 && w.type == Type.BITE));
    }

    @Test
    void heavyFallAlwaysFractures() {
        Game game = new Game();
        // A fall of 7 must fracture every time, giving LEG, ARM or RIB with no splint yet.
        hit(game, "fall", null, 7);
        PlayerSurvivalData data = game.data();
        assertTrue(data.fracture);
        assertTrue(EnumSet.of(FractureType.LEG, FractureType.ARM, FractureType.RIB).contains(data.fractureType));
        assertFalse(data.splintApplied);
    }

    @Test
    void splintedFractureHealsExceptALegWhileWalking() {
        for (FractureType type : List.of(FractureType.LEG, FractureType.ARM)) {
            Game game = new Game();
            PlayerSurvivalData data = game.data();
            data.fracture = true;
            data.fractureType = type;
            // Ten ticks without a splint leave the fracture in place and its heal timer at 0.
            tick(game, 10);
            assertTrue(data.fracture, "no healing without a splint");
            assertEquals(0, data.fractureHealTimer);

            data.splintApplied = true;
            // With a splint and 2400 ticks left, walking stalls only a LEG, which stays at 2400,
            // while an ARM drops 100 to 2300. Crouch-walking then lowers both by 100, to 2300 and
            // 2200.
            data.fractureHealTimer = 2400;
            data.isMoving = true;
            tick(game, 100);
            assertEquals(type == FractureType.LEG ? 2400 : 2300, data.fractureHealTimer, type + " walking");
            data.isCrouching = true;
            tick(game, 100);
            assertEquals(type == FractureType.LEG ? 2300 : 2200, data.fractureHealTimer, type + " crouch-walking");
            data.isMoving = false;
            data.isCrouching = false;
            // Standing still, the remaining timer minus one tick leaves the fracture in place. The
            // last tick ends it, removes the splint and sets the type to NONE.
            tick(game, data.fractureHealTimer - 1);
            assertTrue(data.fracture);
            tick(game, 1);
            assertFalse(data.fracture);
            assertFalse(data.splintApplied);
            assertEquals(FractureType.NONE, data.fractureType);
        }
    }
}
