/*
 * Checks the numeric rules of the temperature, thirst and stamina systems by calling each system's
 * tick directly on a fresh Game's player and data, so no other system runs in between. Each test
 * walks a table of records, sets up one case, ticks a fixed number of times and compares the
 * vital, the player's health and the amplifiers of slowness, weakness and mining fatigue with
 * exact expected values. The last two tests cover the command's error replies and its permission
 * level.
 */
package com.yourname.vitalwane;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.system.StaminaSystem;
import com.yourname.vitalwane.system.TemperatureSystem;
import com.yourname.vitalwane.system.ThirstSystem;
import com.yourname.vitalwane.wound.Wound;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

class VitalRulesTest {
    /**
     * The three effects whose amplifiers the debuff checks read.
     */
    static final MobEffect SLOW = MobEffects.f_19597_, WEAK = MobEffects.f_19613_, DIG = MobEffects.f_19599_;

    /** The effect's amplifier, or -1 when the player does not have it. */
    static int amp(Player player, MobEffect effect) {
        // Scans the player's active effects for the one asked for; amplifier 0 means level I.
        for (MobEffectInstance e : player.m_21220_()) {
            if (e.m_19544_() == effect) return e.m_19564_();
        }
        return -1;
    }

    /** The HP lost from 20 and the amplifiers of slowness, weakness and mining fatigue (-1: none). */
    static void assertHurtAndDebuffs(Player player, float lost, int slow, int weak, int dig, String what) {
        // Health starts at 20, so lost is the HP taken during the ticks.
        assertEquals(20f - lost, player.health, 1e-6, what);
        assertEquals(slow, amp(player, SLOW), what + " slowness");
        assertEquals(weak, amp(player, WEAK), what + " weakness");
        assertEquals(dig, amp(player, DIG), what + " mining fatigue");
    }

    static void wear(Game game, Item... items) {
        // Puts the items into the first slots of that inventory list, one per slot in the order
        // given; the armour tests treat them as worn.
        for (int i = 0; i < items.length; i++) game.player.m_150109_().f_35975_.set(i, new ItemStack(items[i]));
    }

    static void temperatureTicks(Game game, int n) {
        // Runs only TemperatureSystem, so thirst, stamina and the rest cannot change health or
        // effects here.
        for (int i = 0; i < n; i++) TemperatureSystem.tick(game.player, game.data());
    }

    @Test
    void temperatureTiersGiveTheirDebuffsAndDamage() {
        // start, hot water bonus, slowness, weakness, mining fatigue, HP lost in 100 ticks
        record Case(float temp, boolean hotWater, int slow, int weak, int dig, float lost) {}
        for (Case c : List.of(
                new Case(37f, false, -1, -1, -1, 0),
                new Case(33.9f, false, 0, 0, 0, 0),
                new Case(29f, false, 1, 1, 1, 1),
                new Case(40.5f, false, 0, 0, -1, 0),
                new Case(44f, false, 1, 1, -1, 1),
                new Case(38.5f, true, 0, 0, -1, 0))) {
            Game game = new Game();
            PlayerSurvivalData data = game.data();
            data.temperature = c.temp;
            // The hot water timer of 400 outlasts the 100 ticks, so 38.5 with the bonus lands in
            // the same tier as 40.5.
            if (c.hotWater) data.hotWaterTempBonusTimer = 400;
            temperatureTicks(game, 99);
            // Health is still 20 after 99 ticks; the damage of the 29 and 44 cases comes on the
            // 100th.
            assertEquals(20f, game.player.health, c.toString());
            temperatureTicks(game, 1);
            assertHurtAndDebuffs(game.player, c.lost, c.slow, c.weak, c.dig, c.toString());
        }
    }

    @Test
    void leatherAndChainmailSlowCoolingUpToTheCap() {
        // cold biome only: 100 ticks cool by 0.4 * (1 - resistance)
        record Case(float resist, Item... armour) {}
        Item leather = Items.f_42407_, leatherBoots = Items.f_42463_, chain = Items.f_42464_, gold = Items.f_42476_;
        // One leather piece resists 0.3 and chainmail 0.1, adding to 0.4 together; four leather
        // pieces stop at 0.6, and gold gives none.
        for (Case c : List.of(
                new Case(0f),
                new Case(0f, gold),
                new Case(0.3f, leather),
                new Case(0.1f, chain),
                new Case(0.4f, leather, chain),
                new Case(0.6f, leather, leatherBoots, Items.f_42408_, Items.f_42462_))) {
            Game game = new Game();
            game.world().biome = Biomes.f_48152_;
            wear(game, c.armour);
            temperatureTicks(game, 100);
            // For resistance 0.4 the expected value is 37 - 0.4 * 0.6 = 36.76.
            assertEquals(37f - 0.4f * (1 - c.resist), game.data().temperature, 1e-3, "resistance " + c.resist);
        }
    }

    @Test
    void goldArmourSlowsDesertHeating() {
        // desert only: 100 ticks warm by 2 * (1 - insulation)
        record Case(float insulation, Item... armour) {}
        // One gold piece insulates 0.2 and four reach 0.8; leather gives none, so it warms by the
        // full 2.
        for (Case c : List.of(
                new Case(0f),
                new Case(0f, Items.f_42407_),
                new Case(0.2f, Items.f_42476_),
                new Case(0.8f, Items.f_42476_, Items.f_42477_, Items.f_42478_, Items.f_42479_))) {
            Game game = new Game();
            game.world().biome = Biomes.f_48203_;
            wear(game, c.armour);
            temperatureTicks(game, 100);
            // For insulation 0.2 the expected value is 37 + 2 * 0.8 = 38.6.
            assertEquals(37f + 2f * (1 - c.insulation), game.data().temperature, 1e-3, "insulation " + c.insulation);
        }
    }

    @Test
    void thirstDecayBranches() {
        // base decay: 0.5 / 20 * 0.4 = 0.01 per tick
        record Case(String name, Consumer<Game> setup, float change) {}
        // Against the base 0.01 a tick: heat triples decay, cold halves it, movement doubles it, a
        // wound, fracture or infection adds 40 %; rain under open sky cancels it, standing in
        // water gains 0.01 a tick and swimming underwater nets zero.
        for (Case c : List.of(
                new Case("normal", g -> {}, -1f),
                new Case("hot", g -> g.data().temperature = 40f, -3f),
                new Case("cold", g -> g.data().temperature = 34f, -0.5f),
                new Case("moving", g -> g.data().isMoving = true, -2f),
                new Case("wounded", g -> g.data().wounds.add(new Wound(Wound.Type.HIT, Wound.BodyPart.CHEST)), -1.4f),
                new Case("fractured", g -> g.data().fracture = true, -1.4f),
                new Case("infected", g -> g.data().infectionActive = true, -1.4f),
                new Case("rain, open sky", g -> g.world().raining = true, 0f),
                new Case("rain under a roof", g -> {
                    g.world().raining = true;
                    g.world().roof = true;
                }, -1f),
                new Case("underwater, still", g -> g.data().isUnderwater = true, 1f),
                new Case("underwater, swimming", g -> {
                    g.data().isUnderwater = true;
                    g.data().isMoving = true;
                }, 0f))) {
            Game game = new Game();
            game.data().thirst = 80f;
            c.setup.accept(game);
            // 100 ticks at the base rate give the -1 of the normal case.
            for (int i = 0; i < 100; i++) ThirstSystem.tick(game.player, game.data());
            assertEquals(80f + c.change, game.data().thirst, 1e-3, c.name);
        }
    }

    @Test
    void thirstDebuffTiersAndDamage() {
        record Case(float thirst, int slow, int weak, int dig, float lost) {}
        for (Case c : List.of(
                new Case(65f, -1, -1, -1, 0),
                new Case(60f, 0, 0, -1, 0),
                new Case(40f, 0, 1, -1, 0),
                new Case(20f, 1, 2, 0, 1))) {
            Game game = new Game();
            PlayerSurvivalData data = game.data();
            data.isUnderwater = true; // swimming underwater: thirst stays put
            data.isMoving = true;
            data.thirst = c.thirst;
            for (int i = 0; i < 100; i++) ThirstSystem.tick(game.player, data);
            // Confirms thirst did not move, so each case stayed in its tier for all 100 ticks.
            assertEquals(c.thirst, data.thirst, 1e-6);
            assertHurtAndDebuffs(game.player, c.lost, c.slow, c.weak, c.dig, c.toString());
        }
    }

    @Test
    void idleStaminaRecoveryFollowsFoodLevelAndHalvesWithAWound() {
        // food level, wounded, stamina gained in 20 idle ticks
        record Case(int food, boolean wounded, float gain) {}
        // 20 idle ticks recover 2 at food 14, 1 at food 8, 0.5 at food 2 and nothing at food 1;
        // with a wound, food 20 yields 1.
        for (Case c : List.of(
                new Case(14, false, 2f),
                new Case(8, false, 1f),
                new Case(2, false, 0.5f),
                new Case(1, false, 0f),
                new Case(20, true, 1f))) {
            Game game = new Game();
            PlayerSurvivalData data = game.data();
            game.player.m_36324_().foodLevel = c.food;
            data.stamina = 50f;
            if (c.wounded) data.wounds.add(new Wound(Wound.Type.BRUISE, Wound.BodyPart.CHEST));
            for (int i = 0; i < 20; i++) StaminaSystem.tick(game.player, data);
            assertEquals(50f + c.gain, data.stamina, 1e-4, c.toString());
        }
    }

    @Test
    void commandRejectsUnknownVitalMissingPlayerAndBadNumber() {
        Game game = new Game();
        PlayerSurvivalData data = game.data();
        data.thirst = 70f;
        // An unknown vital name is refused with a reply listing the five valid ones.
        assertEquals("Unknown vital: 'foo'. Use: stamina, temperature, thirst, fatigue, sanity",
                game.command("/vitalwane set @s foo 5"));
        assertEquals("No player was found", game.command("/vitalwane set Nobody thirst 5"));
        String reply = game.command("/vitalwane set @s thirst lots");
        // A non-numeric value gets a reply naming the bad token that is not the success line.
        assertTrue(reply.contains("lots"), reply);
        assertFalse(reply.startsWith("Set"), reply);
        // None of the refused commands changed anything: thirst is still 70 and stamina its
        // default 100.
        assertEquals(70f, data.thirst);
        assertEquals(100f, data.stamina);
    }

    @Test
    void commandNeedsOpLevelTwo() {
        Game game = new Game();
        // Permission level 1 is refused and thirst stays 100; level 2 is enough for the same
        // command.
        game.player.permissionLevel = 1;
        String reply = game.command("/vitalwane set @s thirst 5");
        assertFalse(reply.startsWith("Set"), reply);
        assertEquals(100f, game.data().thirst);
        game.player.permissionLevel = 2;
        assertEquals("Set thirst to 5 for 1 player(s)", game.command("/vitalwane set @s thirst 5"));
        assertEquals(5f, game.data().thirst);
    }
}
