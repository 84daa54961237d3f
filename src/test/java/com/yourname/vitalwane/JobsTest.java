/*
 * Runs each player-facing feature end to end through a Game: a fresh server with the player Steve
 * and a client, ticked together. Items are used from the main hand, commands run as the player,
 * and client rendering is read back as drawn strings or an image. Each test sets vitals or world
 * state directly on the player's PlayerSurvivalData or the world, ticks a set number of times,
 * then checks values, effects, messages or printed output. Game's static setup loads the mod once,
 * so registry, key mapping and FIRST_JOIN checks all see that single load, and tests that change
 * the global config restore it in finally blocks.
 */
package com.yourname.vitalwane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.vitalwane.api.VitalwaneAPI;
import com.yourname.vitalwane.client.KeyBindings;
import com.yourname.vitalwane.client.ui.VitalsScreen;
import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.item.ModItems;
import com.yourname.vitalwane.network.ClientVitalCache;
import com.yourname.vitalwane.wound.Wound;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.Test;

/** One test for each job, started where the game starts it. */
class JobsTest {

    /**
     * Builds a "mob" damage source whose attacker is a monster of the named entity type in the
     * player's level; the tests use zombie and guardian attackers to cause their wounds.
     */
    private static DamageSource hit(Game g, String attacker) {
        return new DamageSource("mob", new Monster(new EntityType<>(attacker), g.player.m_9236_()));
    }

    @Test
    void modLoadsItemsKeyMappingAndConfig() {
        Game g = new Game();
        for (String name : List.of("bandage", "herbal_ointment", "disinfectant", "splint", "hot_water_bottle",
                "thermometer", "canteen", "burn_ointment", "antidote", "first_aid_kit", "energy_bar")) {
            // Each listed item must be registered under the vitalwane namespace; the item name
            // doubles as the failure message.
            assertTrue(BuiltInRegistries.f_257033_.get(new ResourceLocation("vitalwane", name)) != null, name);
        }
        // The reverse lookup of the BANDAGE holder's item must give the same key, so the holder
        // and the registry entry are one object.
        assertEquals(new ResourceLocation("vitalwane", "bandage"), BuiltInRegistries.f_257033_.m_7981_(ModItems.BANDAGE.get()));
        // The vitals key mapping must be among the client's registered key mappings.
        assertTrue(g.client.f_91066_.keyMappings.contains(KeyBindings.OPEN_VITALS));
        // Loading the mod leaves a config file on disk.
        assertTrue(new File("config/vitalwane.json").isFile());
    }

    @Test
    void staminaDrainsOnSprintJumpAndDamageAndStopsSprintWhenLow() {
        Game g = new Game();
        g.player.sprinting = true;
        g.player.deltaMovement = new Vec3(0.2, 0, 0);
        g.tick(10);
        // Sprinting with horizontal motion costs 0.2 stamina a tick: 100 falls to 98 over 10
        // ticks.
        assertEquals(98, g.data().stamina, 0.01);
        g.player.sprinting = false;
        g.player.deltaMovement = Vec3.ZERO;
        g.player.jump();
        g.tick(1);
        // One jump costs 8: 98 falls to 90.
        assertEquals(90, g.data().stamina, 0.01);
        g.player.m_6469_(new DamageSource("generic", null), 3);
        // Damage takes stamina at once, without a tick: 3 HP of damage costs 8, 90 to 82.
        assertEquals(82, g.data().stamina, 0.01);
        g.data().stamina = 15;
        g.player.sprinting = true;
        g.tick(1);
        // At stamina 15 the next tick stops the sprint.
        assertFalse(g.player.sprinting);
        // once landed, the client's own jump is taken back by the server
        g.tick(20);
        g.client.f_91074_.m_20334_(0, 0.42, 0);
        g.player.jump();
        g.tick(1);
        assertEquals(0, g.client.f_91074_.m_20184_().f_82480_);
    }

    @Test
    void temperatureFallsInTheColdWithDebuffsAndDamage() {
        Game g = new Game();
        g.world().biome = Biomes.f_48152_;
        g.world().dayTime = 14000;
        g.tick(20);
        // Night in the cold biome set above pulls body temperature below the 37 default within 20
        // ticks.
        assertTrue(g.data().temperature < 37);
        g.data().temperature = 30;
        g.tick(100);
        assertTrue(g.player.m_21023_(MobEffects.f_19597_));
        // At 30 degrees, 100 ticks bring slowness and cost 1 HP, 20 to 19, in line with the 29
        // degree tier in VitalRulesTest.
        assertEquals(19, g.player.health, 0.01);
    }

    @Test
    void waterBottleRestoresThirty() {
        Game g = new Game();
        g.data().thirst = 50;
        g.use("minecraft:potion", 1);
        g.tick(32);
        // 32 ticks let the drink finish; thirst goes from 50 to 80, with 0.5 of room for decay
        // over those ticks.
        assertEquals(80, g.data().thirst, 0.5);
        assertTrue(g.player.m_21205_().m_41619_());
    }

    @Test
    void fatigueDrainsWhileActiveAndRestsWhenStill() {
        Game g = new Game();
        g.data().fatigue = 41;
        g.player.deltaMovement = new Vec3(0.2, 0, 0);
        g.tick(60);
        // Moving for 60 ticks takes 0.1 fatigue, 41 to 40.9, and weakness is present at that
        // level.
        assertEquals(40.9, g.data().fatigue, 0.01);
        assertTrue(g.player.m_21023_(MobEffects.f_19613_));
        g.player.deltaMovement = Vec3.ZERO;
        g.tick(60);
        // Standing still for 60 ticks restores 0.5: 40.9 to 41.4.
        assertEquals(41.4, g.data().fatigue, 0.01);
    }

    @Test
    void sanityDrainsInTheDarkNearMobsAndRisesOnWaking() {
        Game g = new Game();
        g.world().roof = true;
        g.world().entities.add(new Monster(new EntityType<>("zombie"), g.player.m_9236_()));
        g.tick(20);
        // darkness -0.005, one hostile -0.01, base -0.00083 and the safe plains +0.0015 a tick
        assertEquals(99.713, g.data().sanity, 0.005);
        g.data().sanity = 50;
        g.player.sleeping = true;
        g.tick(1);
        g.player.sleeping = false;
        g.tick(1);
        // One tick asleep and one awake lift sanity from 50 to above 74.9, a gain of about 25 on
        // waking.
        assertTrue(g.data().sanity > 74.9f);
    }

    @Test
    void woundsFromHitsFallsBreakBonesAndFirstWoundAwardsAdvancement() {
        Game g = new Game();
        g.player.m_6469_(hit(g, "zombie"), 4);
        Wound w = g.data().wounds.get(0);
        assertEquals(Wound.Type.HIT, w.type);
        // A 4 HP zombie hit gives a HIT wound of severity 2, and the first wound awards the
        // advancement whose message the player receives.
        assertEquals(2, w.severity);
        assertTrue(g.player.messages.contains("Steve has made the advancement [First Blood]"));
        g.player.m_6469_(new DamageSource("fall", null), 8);
        assertTrue(g.data().fracture);
        // An 8 HP fall breaks a bone and the server player's dig speed drops to 0.7 at once; the
        // client copy reaches 0.7 after 5 ticks, the sync interval the cache test shows.
        assertEquals(0.7f, g.player.getDigSpeed(), 1e-6);
        g.tick(5);
        assertEquals(0.7f, g.client.f_91074_.getDigSpeed(), 1e-6);
    }

    @Test
    void bandageCastTreatsBruiseUsesOneItemThenItHeals() {
        Game g = new Game();
        g.player.m_6469_(hit(g, "guardian"), 2);
        g.use("vitalwane:bandage", 2);
        // 100 ticks cover the 5 second bandage cast listed as "Bandage (5s)" on the vitals screen;
        // then the wound counts as fully treated, one of the two bandages is left and a 100-tick
        // medical cooldown is set.
        g.tick(100);
        assertTrue(g.data().wounds.get(0).isFullyTreated());
        assertEquals(1, g.player.m_21205_().m_41613_());
        assertEquals(100, g.data().medicalCooldown);
        // 1200 more ticks let the treated wound heal and leave the list.
        g.tick(1200);
        assertTrue(g.data().wounds.isEmpty());
    }

    @Test
    void thermometerPrintsFourLines() {
        Game g = new Game();
        g.use("vitalwane:thermometer", 1);
        // The last four messages are the thermometer's report; the default plains spawn reads
        // 37.0C, Comfortable, and light 0.
        assertEquals(List.of("=== Thermometer ===", "Body: 37.0C (Comfortable)", "Biome: plains", "Light: 0"),
                g.player.messages.subList(g.player.messages.size() - 4, g.player.messages.size()));
    }

    @Test
    void energyBarHotWaterBottleAndCanteen() {
        Game g = new Game();
        g.data().stamina = 50;
        g.player.m_36324_().foodLevel = 10;
        g.use("vitalwane:energy_bar", 1);
        g.tick(32);
        // +20 from the bar, +9 from its food values, 1.6 idle recovery
        assertEquals(80.6, g.data().stamina, 0.05);
        g.data().thirst = 10;
        g.use("vitalwane:hot_water_bottle", 2);
        g.tick(32);
        // The hot water bottle adds 40, 10 to 50, and starts the warming timer; one of the two
        // bottles remains.
        assertEquals(50, g.data().thirst, 0.5);
        assertTrue(g.data().hotWaterTempBonusTimer > 0);
        assertEquals(1, g.player.m_21205_().m_41613_());
        g.use("vitalwane:canteen", 1);
        g.tick(32);
        // The canteen adds 30, 50 to 80, and the single canteen is still held afterwards, so
        // drinking from it does not use up the item.
        assertEquals(80, g.data().thirst, 1);
        assertEquals(1, g.player.m_21205_().m_41613_());
    }

    @Test
    void eatingCookedBeefAddsItsTableValues() {
        Game g = new Game();
        g.data().sanity = 50;
        g.player.m_36324_().foodLevel = 10;
        g.use("minecraft:cooked_beef", 1);
        g.tick(32);
        // Sanity rises by 3, 50 to 53, and the food level set to 10 reads 18 afterwards.
        assertEquals(53, g.data().sanity, 0.1);
        assertEquals(18, g.player.m_36324_().m_38702_());
    }

    @Test
    void tooltipsShowRestorationAndItemDescription() {
        Game g = new Game();
        List<String> beef = tooltip(g, Items.f_42580_.m_7968_());
        assertTrue(beef.containsAll(List.of("§7§lVitalwane Restoration", "  §a Stamina: +15")), beef.toString());
        assertTrue(tooltip(g, ModItems.BANDAGE.get().m_7968_()).contains("Final step in wound treatment"));
    }

    /**
     * Posts an ItemTooltipEvent with an empty line list on the Forge bus and returns each line's
     * text; the mod's handlers add the lines, and formatting codes stay in the text.
     */
    private static List<String> tooltip(Game g, ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, g.client.f_91074_, lines));
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void commandSetsGetsHealsResetsAndFills() {
        Game g = new Game();
        assertEquals("Set thirst to 40 for 1 player(s)", g.command("/vitalwane set @s thirst 40"));
        // get reports the thirst of 40 just set by name.
        assertTrue(g.command("/vitalwane get Steve").contains("Thirst=40"));
        VitalwaneAPI.addWound(g.player, Wound.Type.BITE, Wound.BodyPart.HEAD);
        // heal on @a clears the wound the API added.
        g.command("/vitalwane heal @a");
        assertTrue(g.data().wounds.isEmpty());
        // reset puts thirst back to 100.
        g.command("/vitalwane reset @s");
        assertEquals(100, g.data().thirst);
        g.data().sanity = 5;
        // fill raises sanity from 5 to 100 and clears wounds, reporting the player count.
        assertEquals("Filled all vitals and healed all wounds for 1 player(s)", g.command("/vitalwane fill @p"));
        assertEquals(100, g.data().sanity);
    }

    @Test
    void deathFromThirstIsBroadcast() {
        Game g = new Game();
        g.data().thirst = 10;
        g.player.health = 1;
        g.tick(100);
        assertTrue(g.player.dead);
        // With thirst at 10 and 1 HP, 100 ticks are enough for thirst damage to kill; the
        // broadcast death message names dehydration.
        assertTrue(g.player.messages.contains("Steve died of dehydration"), g.player.messages.toString());
    }

    @Test
    void vitalsSurviveRelogAndResetAfterDeathOnlyWhenSetTo() {
        Game g = new Game();
        g.data().thirst = 40;
        g.server.logout(g.player);
        g.player = g.server.login("Steve");
        // Logging out and back in keeps thirst at 40.
        assertEquals(40, g.data().thirst);
        g.player.m_6469_(new DamageSource("generic", null), 20);
        g.player = g.server.respawn(g.player);
        // 20 HP of damage kills, and with deathResetAllVitals at its default of true the respawned
        // player has thirst 100.
        assertEquals(100, g.data().thirst);
        // The config object is global, so the flag is set back to true in finally even if an
        // assertion fails.
        VitalwaneConfig.get().deathResetAllVitals = false;
        try {
            g.data().thirst = 40;
            g.player.m_6469_(new DamageSource("generic", null), 20);
            g.player = g.server.respawn(g.player);
            assertEquals(40, g.data().thirst);
        } finally {
            VitalwaneConfig.get().deathResetAllVitals = true;
        }
    }

    @Test
    void clientCacheTakesServerValuesEveryFiveTicks() {
        Game g = new Game();
        g.data().thirst = 33;
        g.tick(4);
        // Four ticks after the change the client cache still holds the old 100; the fifth tick
        // brings 33 across.
        assertEquals(100, ClientVitalCache.data.thirst);
        g.tick(1);
        assertEquals(33, ClientVitalCache.data.thirst, 0.1);
    }

    @Test
    void hudShowsBarsAndBadges() {
        Game g = new Game();
        g.data().stamina = 10;
        g.data().temperature = 33;
        // Five ticks let the cache sync before rendering.
        g.tick(5);
        List<String> drawn = g.client.render(0, 0).drawn;
        // Temperature 33 shows the Cold badge and stamina 10 shows as STA 10; thirst has decayed a
        // little over the five ticks and shows as 99.
        assertTrue(drawn.containsAll(List.of("Cold", "STA 10", "THR 99", "FAT 100", "SAN 100")), drawn.toString());
    }

    @Test
    void clientPlaysPantingHeartbeatAndFakeMobSoundsWhenExhaustedAndLowOnSanity() {
        Game g = new Game();
        g.data().stamina = 5;
        g.data().sanity = 15;
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Played sounds are printed to standard output as "[sound] <id>", so output is captured
        // here and restored in finally.
        System.setOut(new PrintStream(out));
        try {
            // At 1.5 % a tick, 1000 ticks give about 15 fake mob sounds on average, which makes a
            // run with none very unlikely.
            g.tick(1000);
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString().contains("[sound] minecraft:entity.player.breath"));
        assertTrue(out.toString().contains("[sound] minecraft:entity.warden.heartbeat"));
        // a fake mob sound at 1.5 % a tick
        assertTrue(List.of("zombie.ambient", "skeleton.ambient", "spider.ambient", "creeper.primed", "enderman.stare",
                "witch.ambient").stream().anyMatch(id -> out.toString().contains("[sound] minecraft:entity." + id)));
    }

    @Test
    void vKeyOpensVitalsScreenWithWoundTooltipConfigHintAndCloses() {
        Game g = new Game();
        VitalwaneAPI.addWound(g.player, Wound.Type.BRUISE, Wound.BodyPart.CHEST);
        g.tick(5);
        // 86 is the GLFW key code for V; the next tick opens the vitals screen.
        g.client.pressKey(86);
        g.tick(1);
        assertInstanceOf(VitalsScreen.class, g.client.f_91080_);
        // the chest marker of the model drawn at the window's centre
        List<String> drawn = g.client.render(175, 116).drawn;
        assertTrue(drawn.containsAll(List.of("Bruise", "Location: Chest", "  3. Bandage (5s)")), drawn.toString());
        // Clicking at 260, 210 hits the config hint, which sends its message to the client player.
        g.client.f_91080_.m_6375_(260, 210, 0);
        assertTrue(g.client.f_91074_.messages.contains("VitalWane config: edit config/vitalwane.json"));
        // V closes the open screen without a tick; after reopening it, key 256, GLFW's Escape,
        // closes it too.
        g.client.pressKey(86);
        assertNull(g.client.f_91080_);
        g.client.pressKey(86);
        g.tick(1);
        g.client.pressKey(256);
        assertNull(g.client.f_91080_);
    }

    @Test
    void castProgressBarFollowsTheItemsCastTime() {
        Game g = new Game();
        VitalwaneAPI.addWound(g.player, Wound.Type.HIT, Wound.BodyPart.CHEST);
        g.use("vitalwane:first_aid_kit", 1);
        // 60 ticks are half of the first aid kit's 120-tick cast.
        g.tick(60);
        g.client.m_91152_(new VitalsScreen());
        BufferedImage image = g.client.render(0, 0).image;
        g.client.m_91152_(null);
        // half of the kit's 120 ticks: 75 of the bar's 150 pixels from x 134, y 211, drawn at scale 2
        assertEquals(0xFF00AA00, image.getRGB(2 * (134 + 74), 2 * 211 + 1));
        assertNotEquals(0xFF00AA00, image.getRGB(2 * (134 + 76), 2 * 211 + 1));
    }

    @Test
    void apiReadsAndChangesVitalsWoundsAndFractures() {
        Game g = new Game();
        VitalwaneAPI.setThirst(g.player, 42);
        assertEquals(42, VitalwaneAPI.getThirst(g.player));
        VitalwaneAPI.addWound(g.player, Wound.Type.BURN, Wound.BodyPart.LEFT_ARM);
        assertEquals(1, VitalwaneAPI.getWoundCount(g.player));
        VitalwaneAPI.healAllWounds(g.player);
        assertEquals(0, VitalwaneAPI.getWoundCount(g.player));
        VitalwaneAPI.setFracture(g.player, true, Wound.FractureType.ARM);
        assertTrue(VitalwaneAPI.hasFracture(g.player));
        // "wounds" names the wound system, which is on by default.
        assertTrue(VitalwaneAPI.isSystemEnabled("wounds"));
        assertEquals("1.2.0", VitalwaneAPI.getVersion());
    }

    @Test
    void overlappingModIsNamedToTheFirstPlayerJoining() {
        // FIRST_JOIN was taken at the first login after the mod loaded with toughasnails reported
        // present, so it names that mod and the two vitals it overlaps.
        assertTrue(Game.FIRST_JOIN.contains("  - toughasnails (overlaps: temperature, thirst)"), Game.FIRST_JOIN.toString());
    }

    @Test
    void thirstSwitchedOffInTheConfigFileStaysFull() throws Exception {
        Game g = new Game();
        File file = new File("config/vitalwane.json");
        try {
            // The config directory already exists from the mod's load, which wrote the default
            // file; moving for 100 ticks would otherwise cost 2 thirst.
            Files.writeString(file.toPath(), "{\"vitalwane_boolean\": [{\"key\": \"enable_thirst\", \"value\": false}]}");
            VitalwaneConfig.load();
            g.player.deltaMovement = new Vec3(0.2, 0, 0);
            g.tick(100);
            assertEquals(100, g.data().thirst);
        } finally {
            // Deleting the file and reloading brings back defaults for the tests that follow.
            file.delete();
            VitalwaneConfig.load();
        }
    }
}
