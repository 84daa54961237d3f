package com.yourname.vitalwane.system;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * ===================================================================
 * Temperature System
 * ===================================================================
 *
 * Heating sources:
 * - Sun (mid-morning, outdoors, daytime), nearby fire, lava, campfires, magma
 * - Create Blaze Burner nearby, heat-source item in hand
 * - Desert-like biomes (reduced by gold armor), the Nether
 *
 * Cooling sources (reduced by leather/chainmail armor):
 * - Cold biomes, snow/ice blocks, water (and 30s after leaving it)
 * - Create fans nearby
 * - Cold multiplier: x1.3 in cold biomes above Y=100 or sprinting,
 *   x1.25 while wet or in a humid biome
 *
 * Balance:
 *   t = t + net * diff * env * RATE_MULT
 *   net < 0: x0.2
 *   No source: drift back to 37°C
 *
 * Debuffs: temp ≤31 cold (Slowness II, Weakness II, Mining Fatigue II) + 1HP/5s
 *          temp ≥43 heat (Weakness II, Slowness II) + 1HP/5s
 */
public class TemperatureSystem {

    // ── Temperature change rate multiplier ──
    private static final float RATE_MULT = 0.2f;

    /**
     * Applied after RATE_MULT when the net change is negative, so cooling runs at 0.2 × 0.2 = 4%
     * of tempDelta × diff × env, while heating runs at 20%.
     */
    private static final float COLD_RATE_MULT = 0.2f;

    // ─── Main tick ──────────────────────────────────────────────────────────

    public static void tick(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        float diff = config.diff();
        float env = config.env();

        Level world = player.m_9236_();
        BlockPos pos = player.m_20183_();

        // Scan the surroundings only every 10 ticks (0.5s)
        if (data.envScanTick < 0 || (player.f_19797_ - data.envScanTick) >= 10) {
            // A negative envScanTick forces a scan on the first tick. After that the four cube
            // scans (343, 343, 729 and 1331 block reads, the last two with registry lookups)
            // refresh every 10 ticks, and the cached flags are used in between.
            data.envScanTick = player.f_19797_;
            data.cachedNearHeat = isNearHeatSource(world, pos);
            data.cachedNearLitCampfire = isNearLitCampfire(world, pos);
            data.cachedCreateHeat = isNearCreateHeatSource(world, pos);
            data.cachedCreateCooling = isNearCreateCooling(world, pos);
        }

        boolean hasRoof = !world.m_45527_(pos);
        boolean inNether = world.m_46472_() == Level.f_46429_;
        float coldResist = getColdResistance(player);
        float heatInsulation = getHeatInsulation(player);

        // ── Player biome-based cold multiplier ──
        // 1.3 in cold biomes above Y=100 or while sprinting
        boolean inColdBiome = isColdBiome(world, pos);
        // The multipliers stack, so a wet player sprinting in a cold biome gets 1.3 × 1.25 =
        // 1.625. They scale biome, cold-block and water cooling only, not fan cooling.
        float coldMult = 1.0f;
        if (inColdBiome && (player.m_20186_() > 100 || player.m_20142_())) {
            coldMult *= 1.3f;
        }

        // ── Wet multiplier ──
        // 1.25 while wet or in a humid biome
        if (data.wetTimer > 0 || isHumidBiome(world, pos)) {
            coldMult *= 1.25f;
        }

        boolean affected = false;
        float tempDelta = 0f;

        // ═══════════════ HEAT SOURCES ═══════════════

        // Sun: mid-morning, outdoors, during the day
        long time = world.m_46468_() % 24000L;
        // The modulo keeps the window valid on every day: ticks 2000 to 6000 inclusive of each
        // 24000-tick cycle.
        boolean isMidMorning = time >= 2000L && time <= 6000L;
        if (isMidMorning && !hasRoof && world.m_46461_() && !inNether) {
            tempDelta += 0.05f;
            affected = true;
        }

        // Vanilla heat blocks (fire, lava, campfires, magma)
        if (data.cachedNearHeat) {
            tempDelta += 0.1f;
            affected = true;
        }

        // Create Blaze Burner → +0.15 heat
        if (data.cachedCreateHeat) {
            tempDelta += 0.15f;
            affected = true;
        }

        // Create Fan ➔ cooling (but reduced by cold resistance)
        if (data.cachedCreateCooling) {
            // Full leather (resistance capped at 0.6) leaves 0.1 × 0.4 = 0.04.
            tempDelta -= (0.1f * (1f - coldResist));
            affected = true;
        }

        // Heat-source item in either hand
        if (isHoldingHeatSource(player)) {
            tempDelta += 0.05f;
            affected = true;
        }

        // Desert biome (reduced by heat insulation)
        if (isDesert(world, pos)) {
            // Four gold pieces give 0.8 insulation, leaving 0.1 × 0.2 = 0.02.
            tempDelta += 0.1f * (1f - heatInsulation);
            affected = true;
        }

        // Nether → heat
        if (inNether) {
            tempDelta += 0.1f;
            affected = true;
        }

        // ═══════════════ COLD SOURCES ═══════════════

        // Cold biomes?
        if (isColdBiome(world, pos)) {
            // With no armor and coldMult 1.625 the loss is 0.1625. With resistance at the 0.6 cap
            // it is 0.065.
            float coldLoss = 0.1f * (1f - coldResist);
            coldLoss *= coldMult;
            tempDelta -= coldLoss;
            affected = true;
        }

        // Snow or ice below, or standing in snow/powder snow?
        if (isTouchingColdBlock(world, pos)) {
            float coldLoss = 0.1f * (1f - coldResist);
            coldLoss *= coldMult;
            tempDelta -= coldLoss;
            affected = true;
        }

        // In water/underwater → cold
        if (player.m_5842_() || player.m_20069_()) {
            // Every tick in water refills the 600-tick (30 s) timer. The post-water block below
            // requires being out of water, so both never cool on the same tick.
            float coldLoss = 0.1f * (1f - coldResist);
            coldLoss *= coldMult;
            tempDelta -= coldLoss;
            affected = true;
            // Water → set the post-water timer
            data.postWaterTimer = 600;
        }
        // Post-water effects last 30s
        if (data.postWaterTimer > 0 && !player.m_5842_() && !player.m_20069_()) {
            // Counts down only out of water, so cooling continues for the full 600 ticks after
            // leaving it.
            data.postWaterTimer--;
            float coldLoss = 0.1f * (1f - coldResist);
            coldLoss *= coldMult;
            tempDelta -= coldLoss;
            affected = true;
        }

        // ═══════════════ WET STATE ═══════════════

        // Get wet in rain (outdoors only)
        if (world.m_46471_() && !hasRoof && !inNether) {
            // Rain refills the timer every tick and it is decremented in the same tick, so it
            // reads 799 while exposed, or 797 next to a lit campfire.
            data.wetTimer = 800; // 40 seconds
        }
        // Wet effect countdown
        if (data.wetTimer > 0) {
            data.wetTimer--;
            // A lit campfire nearby dries three times as fast
            if (data.cachedNearLitCampfire) {
                // This gives 3 per tick in total. max(0, …) keeps the extra 2 from going negative.
                // The campfire flag comes from the cached scan, so it can lag by up to 10 ticks.
                data.wetTimer = Math.max(0, data.wetTimer - 2);
            }
        }

        // Hot water bonus countdown
        if (data.hotWaterTempBonusTimer > 0) {
            // Counted down here, not in ThirstSystem, so the +2 °C bonus only expires while this
            // tick runs.
            data.hotWaterTempBonusTimer--;
        }

        // ═══════════════ BALANCING ═══════════════

        if (affected) {
            // With diff = env = 1, a nearby fire (+0.1) gives +0.02 per tick, and a cold biome
            // with no armor (−0.1) gives −0.1 × 0.2 × 0.2 = −0.004. If sources cancel to exactly
            // 0, affected is still true and no drift happens.
            float change = tempDelta * diff * env * RATE_MULT;
            if (change < 0f) {
                change *= COLD_RATE_MULT; // Cooling is scaled to 20%
            }
            data.temperature += change;
        } else {
            // Drift to 37°C (balance)
            if (data.temperature > 37f) {
                // Drift is asymmetric, 0.002 down against about 0.01 up. From 43 °C it takes 3000
                // ticks (150 s) to reach 37, and from 31 °C it takes 600 ticks (30 s). The clamps
                // stop it overshooting 37.
                data.temperature -= 0.002f;
                if (data.temperature < 37f)
                    data.temperature = 37f;
            } else if (data.temperature < 37f) {
                data.temperature += 0.010000001f; // Slow warming to balance
                if (data.temperature > 37f)
                    data.temperature = 37f;
            }
        }

        data.clamp();
        applyDebuffsAndDamage(player, data);
    }

    // ─── Debuffs ────────────────────────────────────────────────────────────

    private static void applyDebuffsAndDamage(Player player, PlayerSurvivalData data) {
        // The hot-water bonus only shifts which band applies and leaves the stored temperature
        // unchanged.
        float effectiveTemp = data.temperature;

        // Hot water bonus
        if (data.hotWaterTempBonusTimer > 0) {
            // A stored 30 reads as 32, giving the cold warning instead of hypothermia. A stored 41
            // reads as 43, which is heatstroke.
            effectiveTemp += 2f;
        }

        //   ≤31: Slowness II, Weakness II, Mining Fatigue II, 1HP/5s
        //   ≤34: Slowness I, Weakness I, Mining Fatigue I
        //   ≥43: Weakness II, Slowness II, 1HP/5s
        //   ≥40: Weakness I, Slowness I
        if (effectiveTemp <= 31f) {
            // Hypothermia
            applyEffect(player, MobEffects.f_19597_, 1, 40);
            applyEffect(player, MobEffects.f_19613_, 1, 40);
            applyEffect(player, MobEffects.f_19599_, 1, 40);
            // Heat and cold share hpDamageAccum. It advances only while in a damaging band and is
            // not reset on leaving one, so the next stretch in either band can deal damage before
            // a full 100 ticks.
            hpDamageEvery5Sec(player, data);
        } else if (effectiveTemp <= 34f) {
            // Cold warning (31–34°C) — also gives debuffs
            applyEffect(player, MobEffects.f_19597_, 0, 40);
            applyEffect(player, MobEffects.f_19613_, 0, 40);
            applyEffect(player, MobEffects.f_19599_, 0, 40);
        } else if (effectiveTemp >= 43f) {
            // Heatstroke
            applyEffect(player, MobEffects.f_19613_, 1, 40);
            applyEffect(player, MobEffects.f_19597_, 1, 40);
            hpDamageEvery5Sec(player, data, "heat");
        } else if (effectiveTemp >= 40f) {
            // Heat warning (40–43°C) — also gives debuffs
            applyEffect(player, MobEffects.f_19613_, 0, 40);
            applyEffect(player, MobEffects.f_19597_, 0, 40);
        }
        // Normal: 34–40°C → no debuffs!
    }

    /** HP damage every 5 seconds (100 ticks) */
    private static void hpDamageEvery5Sec(Player player, PlayerSurvivalData data, String type) {
        data.hpDamageAccum++;
        if (data.hpDamageAccum >= 100) {
            data.hpDamageAccum = 0;
            // Mark the damage as environmental while it is applied
            data.isEnvironmentalDamageTick = true;
            // The death cause is written before the damage call, so a death inside that call
            // already sees it. The flag is cleared right after.
            if ("heat".equals(type)) {
                data.vitalwaneDeathCause = "heat";
                player.m_6469_(player.m_269291_().m_269549_(), 1.0f);
            } else {
                data.vitalwaneDeathCause = "cold";
                player.m_6469_(player.m_269291_().m_269109_(), 1.0f);
            }
            data.isEnvironmentalDamageTick = false;
        }
    }

    /**
     * Defaults to the cold damage type.
     */
    private static void hpDamageEvery5Sec(Player player, PlayerSurvivalData data) {
        hpDamageEvery5Sec(player, data, "cold");
    }

    private static void applyEffect(Player player, MobEffect effect, int amp, int dur) {
        // Effects last 40 ticks and are reapplied every tick while in a band, so they lapse within
        // 2 s after leaving it. The amplifier is zero-based (1 is level II). The false flags make
        // the effect non-ambient and hide its particles and icon.
        player.m_7292_(new MobEffectInstance(effect, dur, amp, false, false, false));
    }

    // ─── Cold resistance from equipped armor ────────────────────────────────

    private static float getColdResistance(Player player) {
        float resist = 0f;
        for (ItemStack armor : player.m_150109_().f_35975_) {
            if (armor.m_41619_())
                continue;
            Item item = armor.m_41720_();
            // Leather → 0.3 cold resistance per piece
            if (item == Items.f_42407_ || item == Items.f_42408_ ||
                    item == Items.f_42462_ || item == Items.f_42463_) {
                resist += 0.30f;
            }
            // Chainmail → 0.10 per piece
            else if (item == Items.f_42464_ || item == Items.f_42465_ ||
                    item == Items.f_42466_ || item == Items.f_42467_) {
                resist += 0.10f;
            }
        }
        // Two leather pieces reach the cap. It keeps (1 − coldResist) at 0.4 or more, so armor
        // never fully cancels cooling.
        return Math.min(0.6f, resist); // Maximum cold resistance
    }

    // ─── Heat insulation from equipped armor ────────────────────────────────

    private static float getHeatInsulation(Player player) {
        float insulation = 0f;
        for (ItemStack armor : player.m_150109_().f_35975_) {
            if (armor.m_41619_())
                continue;
            Item item = armor.m_41720_();
            // Gold → +0.2 heat insulation per piece (max 0.8 total)
            if (item == Items.f_42476_ || item == Items.f_42477_ ||
                    item == Items.f_42478_ || item == Items.f_42479_) {
                insulation += 0.20f;
            }
        }
        // Four gold pieces reach the 0.8 cap exactly.
        return Math.min(0.8f, insulation);
    }

    // ─── Heat-source item in main or off hand ────────────────────────────────────

    private static boolean isHoldingHeatSource(Player player) {
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        return main.m_150930_(Items.f_42000_) || main.m_150930_(Items.f_42778_)
                || main.m_150930_(Items.f_42779_) || main.m_150930_(Items.f_42448_)
                || main.m_150930_(Items.f_42781_)
                || off.m_150930_(Items.f_42000_) || off.m_150930_(Items.f_42778_)
                || off.m_150930_(Items.f_42779_) || off.m_150930_(Items.f_42448_)
                || off.m_150930_(Items.f_42781_);
    }

    // ─── Humid biome check ───────────────────────

    private static boolean isHumidBiome(Level world, BlockPos pos) {
        ResourceKey<Biome> key = world.m_204166_(pos)
                .m_203543_()
                .orElse(null);
        // A biome without a key gives null and matches none of these.
        return key == Biomes.f_48207_ || key == Biomes.f_48222_
                || key == Biomes.f_186769_ || key == Biomes.f_48197_
                || key == Biomes.f_220595_;
    }

    // ─── Heat source checks ─────────────────────────────────────────────────

    private static boolean isNearHeatSource(Level world, BlockPos pos) {
        // Radius 3 checks a 7 × 7 × 7 cube (343 blocks) around the feet position and stops at the
        // first match.
        int r = 3;
        for (int x = -r; x <= r; x++)
            for (int y = -r; y <= r; y++)
                for (int z = -r; z <= r; z++) {
                    Block block = world.m_8055_(pos.m_7918_(x, y, z)).m_60734_();
                    if (block == Blocks.f_50083_ ||
                            block == Blocks.f_49991_ ||
                            block == Blocks.f_50683_ ||
                            block == Blocks.f_50084_ ||
                            block == Blocks.f_50684_ ||
                            block == Blocks.f_50450_) {
                        return true;
                    }
                }
        return false;
    }

    private static boolean isNearLitCampfire(Level world, BlockPos pos) {
        int r = 3;
        for (int x = -r; x <= r; x++)
            for (int y = -r; y <= r; y++)
                for (int z = -r; z <= r; z++) {
                    BlockState state = world.m_8055_(pos.m_7918_(x, y, z));
                    // The property is read only after the block check, because reading a property
                    // a block does not have throws.
                    if ((state.m_60734_() == Blocks.f_50683_ || state.m_60734_() == Blocks.f_50684_)
                            && state.m_61143_(CampfireBlock.f_51227_)) {
                        return true;
                    }
                }
        return false;
    }

    /** Desert biome check */
    private static boolean isDesert(Level world, BlockPos pos) {
        ResourceKey<Biome> biomeKey = world.m_204166_(pos)
                .m_203543_().orElse(null);
        // Biomes without a key count as neither hot nor cold.
        if (biomeKey == null)
            return false;
        if (biomeKey == Biomes.f_48203_)
            return true;
        // Substring matching on the lowercased id path lets biomes beyond the listed key count by
        // name.
        String name = biomeKey.m_135782_().m_135815_().toLowerCase();
        return name.contains("desert") || name.contains("mesa") || name.contains("badlands")
                || name.contains("savanna") || name.contains("oasis") || name.contains("dune")
                || name.contains("hot") || name.contains("arid") || name.contains("volcanic");
    }

    /** Cold biome check */
    private static boolean isColdBiome(Level world, BlockPos pos) {
        ResourceKey<Biome> biomeKey = world.m_204166_(pos)
                .m_203543_().orElse(null);
        if (biomeKey == null)
            return false;
        if (biomeKey == Biomes.f_186758_ || biomeKey == Biomes.f_186757_
                || biomeKey == Biomes.f_186755_ || biomeKey == Biomes.f_186756_
                || biomeKey == Biomes.f_48152_ || biomeKey == Biomes.f_48182_
                || biomeKey == Biomes.f_186761_ || biomeKey == Biomes.f_48212_
                || biomeKey == Biomes.f_48211_ || biomeKey == Biomes.f_48172_
                || biomeKey == Biomes.f_48148_) {
            return true;
        }
        // Same name-based fallback as isDesert, applied after the listed keys.
        String name = biomeKey.m_135782_().m_135815_().toLowerCase();
        return name.contains("snow") || name.contains("ice") || name.contains("frozen")
                || name.contains("glacier") || name.contains("tundra") || name.contains("alps")
                || name.contains("cold") || name.contains("winter") || name.contains("frost");
    }

    /** Create Blaze Burner nearby → heat */
    private static boolean isNearCreateHeatSource(Level world, BlockPos pos) {
        // Radius 4 gives 9³ = 729 reads, each with a registry name lookup.
        int r = 4;
        for (int x = -r; x <= r; x++)
            for (int y = -r; y <= r; y++)
                for (int z = -r; z <= r; z++) {
                    Block block = world.m_8055_(pos.m_7918_(x, y, z)).m_60734_();
                    String name = BuiltInRegistries.f_256975_.m_7981_(block).m_135815_();
                    if (name.contains("blaze_burner") || name.contains("lit_blaze_burner")) {
                        return true;
                    }
                }
        return false;
    }

    /** Create Encased Fan (or any block named like a fan) nearby → cooling */
    private static boolean isNearCreateCooling(Level world, BlockPos pos) {
        int r = 5;
        for (int x = -r; x <= r; x++)
            for (int y = -r; y <= r; y++)
                for (int z = -r; z <= r; z++) {
                    Block block = world.m_8055_(pos.m_7918_(x, y, z)).m_60734_();
                    String name = BuiltInRegistries.f_256975_.m_7981_(block).m_135815_();
                    if (name.contains("encased_fan") || name.contains("fan")) {
                        return true;
                    }
                }
        return false;
    }

    // ─── Snow/ice block check ────────────────────────────────────────────────

    private static boolean isTouchingColdBlock(Level world, BlockPos pos) {
        // Only the block directly below and the block at the feet are checked, and only two blocks
        // count at the feet.
        Block below = world.m_8055_(pos.m_7495_()).m_60734_();
        Block at = world.m_8055_(pos).m_60734_();
        return below == Blocks.f_50127_ ||
                below == Blocks.f_50125_ ||
                below == Blocks.f_152499_ ||
                below == Blocks.f_50126_ ||
                below == Blocks.f_50354_ ||
                below == Blocks.f_50568_ ||
                below == Blocks.f_50449_ ||
                at == Blocks.f_152499_ ||
                at == Blocks.f_50125_;
    }
}
