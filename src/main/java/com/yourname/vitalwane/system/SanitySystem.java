/*
 * Moves a player's sanity each call by summing penalties and bonuses from light levels, nearby
 * Enemy and Villager entities, the biome key and a count of stacks, then clamps it and applies
 * tiered effects. The on* hooks make one-off changes for eating and waking. tick and both hooks
 * return early when sanity is disabled in config. At the lowest tier, applyDebuffs also counts
 * calls in sanityHpAccum and deals periodic damage, so it carries state from one call to the next.
 */
package com.yourname.vitalwane.system;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.AABB;

/**
 * Sanity system.
 * Decreases slowly over time and faster in darkness, at altitude and near hostiles;
 * increases in light, near villagers, in safe biomes and with armor.
 */
public class SanitySystem {

    public static void tick(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        if (!config.enableSanity) return;
        float diff = config.diff();
        Level level = player.m_9236_();

        int blockLight = level.m_45517_(LightLayer.BLOCK, player.m_20183_());
        int skyLight = level.m_45517_(LightLayer.SKY, player.m_20183_());
        // Both light layers must be under 4, so any block light of 7 or more both rules out
        // darkness and earns the bright-light bonus.
        boolean isDark = blockLight < 4 && skyLight < 4;

        // The filter keeps only entities implementing Enemy, and only the list's size is used.
        List<LivingEntity> nearbyHostiles = level.m_6443_(
                LivingEntity.class, new AABB(player.m_20183_()).m_82400_(8),
                e -> e instanceof Enemy);
        int hostileCount = nearbyHostiles.size();

        float delta = -0.05f / 60f; // base drain

        // Decrease conditions
        if (isDark) delta -= 0.005f; // darkness
        if (player.m_20186_() > 120 && !player.m_20096_()) delta -= 0.2f / 60f; // high altitude, airborne
        // Each hostile costs 0.01 up to the cap, so five hostiles cost 0.03, the same as three.
        delta -= 0.01f * Math.min(3, hostileCount); // nearby hostiles (capped at 3)

        // Increase conditions
        if (blockLight >= 7) delta += 0.0025f; // bright light
        List<Villager> nearbyVillagers = level.m_6443_(
                Villager.class,
                new AABB(player.m_20183_()).m_82400_(10),
                e -> true);
        if (!nearbyVillagers.isEmpty()) {
            delta += 0.0025f; // near villagers
        }

        // A biome without a key yields null, which matches none of the four comparisons and so
        // earns no bonus.
        ResourceKey<Biome> biomeKey =
                level.m_204166_(player.m_20183_()).m_203543_().orElse(null);
        if (biomeKey == Biomes.f_48202_
                || biomeKey == Biomes.f_186754_
                || biomeKey == Biomes.f_48157_
                || biomeKey == Biomes.f_48203_) {
            // 0.09/60 is 0.0015 per call.
            delta += 0.09f / 60f; // safe biomes
        }

        // Counts the stacks that fail m_41619_; three or more give a flat 0.001, however many
        // there are beyond three.
        int armorPieces = 0;
        for (ItemStack armorStack : player.m_150109_().f_35975_) {
            if (!armorStack.m_41619_()) armorPieces++;
        }
        if (armorPieces >= 3) {
            delta += 0.001f; // wearing armor
        }

        // The 1.3 multiplier applies only when the summed delta is negative, so wounds never
        // enlarge a gain. For example, darkness with two hostiles gives about -0.0258, or about
        // -0.0336 when wounded, and that result is then multiplied by diff.
        if (delta < 0 && (data.hasAnyWound() || data.infectionActive)) delta *= 1.3f; // wounds worsen a loss
        data.sanity += delta * diff;

        data.clamp();
        applyDebuffs(player, data);
    }

    public static void onEatFood(Player player, PlayerSurvivalData data, Item food) {
        VitalwaneConfig config = VitalwaneConfig.get();
        if (!config.enableSanity) return;
        // Raw is checked first, so an item on both lists would count as raw; an item on neither
        // list leads only to the clamp.
        if (isRawFood(food)) {
            data.sanity -= 5f;
        } else if (isCookedFood(food)) {
            data.sanity += 3f;
        }
        data.clamp();
    }

    public static void onWakeUp(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        if (!config.enableSanity) return;
        // Waking up restores sanity
        data.sanity = Math.min(100f, data.sanity + 25f);
        data.clamp();
    }

    private static boolean isRawFood(Item item) {
        return item == Items.f_42579_ || item == Items.f_42485_ || item == Items.f_42581_
                || item == Items.f_42658_ || item == Items.f_42697_ || item == Items.f_42526_
                || item == Items.f_42527_ || item == Items.f_42583_
                || item == Items.f_42591_;
    }

    private static boolean isCookedFood(Item item) {
        return item == Items.f_42580_ || item == Items.f_42486_
                || item == Items.f_42582_ || item == Items.f_42659_
                || item == Items.f_42698_ || item == Items.f_42530_
                || item == Items.f_42531_ || item == Items.f_42406_
                || item == Items.f_42674_ || item == Items.f_42687_
                || item == Items.f_42572_ || item == Items.f_42400_
                || item == Items.f_42734_ || item == Items.f_42699_
                || item == Items.f_42677_ || item == Items.f_42436_
                || item == Items.f_42437_;
    }

    private static void applyDebuffs(Player player, PlayerSurvivalData data) {
        if (data.sanity <= 10) {
            applyEffect(player, MobEffects.f_19604_, 0, 40);
            applyEffect(player, MobEffects.f_19613_, 1, 40);
            applyEffect(player, MobEffects.f_19597_, 0, 40);
            // Slow HP drain
            data.sanityHpAccum++;
            if (data.sanityHpAccum >= 200) {
                data.sanityHpAccum = 0;
                // The flag is raised only around the damage call so that code reacting to the
                // damage can see it. The death cause string stays set afterwards.
                data.isEnvironmentalDamageTick = true;
                data.vitalwaneDeathCause = "sanity";
                player.m_6469_(player.m_269291_().m_269425_(), 1f);
                data.isEnvironmentalDamageTick = false;
            }
        } else {
            data.sanityHpAccum = 0;
            // Above 10 up to 20, the same three effects apply but the second drops to amplifier 0;
            // above 20 up to 40, only that one remains; above 40 there are none.
            if (data.sanity <= 20) {
                applyEffect(player, MobEffects.f_19604_, 0, 40);
                applyEffect(player, MobEffects.f_19613_, 0, 40);
                applyEffect(player, MobEffects.f_19597_, 0, 40);
            } else if (data.sanity <= 40) {
                applyEffect(player, MobEffects.f_19613_, 0, 40);
            }
        }
    }

    private static void applyEffect(Player player, MobEffect effect,
                                     int amplifier, int duration) {
        player.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, false, false));
    }

    /**
     * These cut-offs match the debuff tiers: distortion starts at 20, and phantom sounds only at
     * 10 or below.
     */
    public static boolean shouldDistortScreen(PlayerSurvivalData data) {
        return data.sanity <= 20;
    }

    public static boolean shouldPhantomSounds(PlayerSurvivalData data) {
        return data.sanity <= 10;
    }
}
