/*
 * Registers an in-game command tree rooted at "vitalwane" that reads or changes a player's
 * survival state through five subcommands. get prints the vitals, set writes one named vital, heal
 * clears wounds and fracture, reset calls the data object's resetAll, and fill sets every vital to
 * a fixed value and heals. Forge calls onRegisterCommands with the dispatcher, and it passes that
 * dispatcher to register. Each subcommand resolves its own "player" argument to a collection of
 * players, applies its change to each one, and returns the collection's size as the command
 * result.
 */
package com.yourname.vitalwane.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.yourname.vitalwane.api.VitalwaneAPI;
import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vitalwane")
public class VitalwaneCommand {
    /**
     * Forge finds this handler through the class annotation. It only forwards the dispatcher, so
     * register can also be called directly with any dispatcher.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Gatekeeper that runs before any player is touched. It accepts "temp" as an alias that the
     * set switch maps to the temperature setter, although the suggestion list never offers it.
     * Matching is case-sensitive, so the set branch lowercases the word before calling this.
     */
    private static boolean isValidVital(String vital) {
        return switch (vital) {
            case "stamina", "temperature", "temp", "thirst", "fatigue", "sanity" -> true;
            default -> false;
        };
    }

    /**
     * The requires check on the root runs m_6761_(2) on the source and gates every subcommand
     * below it. Each branch declares its own "player" argument, so the selector is parsed
     * separately in each subcommand.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("vitalwane")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("get")
                    .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                        .executes(ctx -> {
                            // A selector can match several players. Each match gets its own
                            // feedback line, and the returned size is the command's result value.
                            Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "player");
                            for (ServerPlayer p : players) {
                                PlayerSurvivalData data = ModCapabilities.get(p);
                                // The message is built by a supplier. Temperature keeps one
                                // decimal while the other vitals round to whole numbers, so a
                                // stamina of 72.6 prints as 73. Infection is true when either the
                                // active flag is set or any wound reports infection.
                                ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    String.format("§a%s§r: Stamina=%.0f, Temp=%.1f°C, Thirst=%.0f, Fatigue=%.0f, Sanity=%.0f, Wounds=%d, Fracture=%s, Infection=%s",
                                        p.m_7755_().getString(),
                                        data.stamina, data.temperature, data.thirst, data.fatigue, data.sanity,
                                        data.wounds.size(), data.fracture,
                                        data.infectionActive || data.hasInfectedWound()
                                    )), false);
                            }
                            return players.size();
                        })
                    )
                )
                .then(Commands.m_82127_("set")
                    .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("vital", StringArgumentType.word())
                            .suggests((ctx, builder) -> {
                                // These suggestions are only hints: the argument is a free word,
                                // so any text reaches executes and must be checked there.
                                builder.suggest("stamina");
                                builder.suggest("temperature");
                                builder.suggest("thirst");
                                builder.suggest("fatigue");
                                builder.suggest("sanity");
                                return builder.buildFuture();
                            })
                            .then(Commands.m_82129_("value", FloatArgumentType.floatArg())
                                .executes(ctx -> {
                                    Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "player");
                                    // Lowercased so that "Stamina" or "SANITY" still match the
                                    // lowercase cases in isValidVital and in the switch below.
                                    String vital = StringArgumentType.getString(ctx, "vital").toLowerCase();
                                    float value = FloatArgumentType.getFloat(ctx, "value");
                                    // The check runs before the loop, so an unknown name changes
                                    // no player and the command returns 0.
                                    if (!isValidVital(vital)) {
                                        ctx.getSource().m_81352_(Component.m_237113_("Unknown vital: '" + vital + "'. Use: stamina, temperature, thirst, fatigue, sanity"));
                                        return 0;
                                    }
                                    for (ServerPlayer p : players) {
                                        // No default branch is needed, because isValidVital has
                                        // already limited vital to these names.
                                        switch (vital) {
                                            case "stamina" -> VitalwaneAPI.setStamina(p, value);
                                            case "temperature", "temp" -> VitalwaneAPI.setTemperature(p, value);
                                            case "thirst" -> VitalwaneAPI.setThirst(p, value);
                                            case "fatigue" -> VitalwaneAPI.setFatigue(p, value);
                                            case "sanity" -> VitalwaneAPI.setSanity(p, value);
                                        }
                                    }
                                    // The value is echoed with no decimals, so setting 36.6
                                    // reports "36.6" as 37 even though 36.6 was passed to the
                                    // setter.
                                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                                        String.format("Set %s to %.0f for %d player(s)", vital, value, players.size())), true);
                                    return players.size();
                                })
                            )
                        )
                    )
                )
                .then(Commands.m_82127_("heal")
                    .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                        .executes(ctx -> {
                            Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "player");
                            for (ServerPlayer p : players) {
                                // Wounds are cleared through the API, while fracture and splint
                                // are reset directly on the data. Both flags are cleared together
                                // so a splint is not left marked as applied once the fracture is
                                // gone.
                                VitalwaneAPI.healAllWounds(p);
                                PlayerSurvivalData data = ModCapabilities.get(p);
                                data.fracture = false;
                                data.splintApplied = false;
                            }
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                String.format("Healed all wounds and fractures for %d player(s)", players.size())), true);
                            return players.size();
                        })
                    )
                )
                .then(Commands.m_82127_("reset")
                    .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                        .executes(ctx -> {
                            Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "player");
                            for (ServerPlayer p : players) {
                                PlayerSurvivalData data = ModCapabilities.get(p);
                                // resetAll alone decides what "full" means. Unlike fill, this
                                // branch does not call healAllWounds or touch the fracture fields
                                // itself.
                                data.resetAll();
                            }
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                String.format("Reset all vitals to full for %d player(s)", players.size())), true);
                            return players.size();
                        })
                    )
                )
                .then(Commands.m_82127_("fill")
                    .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                        .executes(ctx -> {
                            Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "player");
                            for (ServerPlayer p : players) {
                                // Sets fixed targets: 100 for stamina, thirst, fatigue and sanity,
                                // and 37 on the same °C scale that get prints. It then does the
                                // same wound, fracture and splint clearing as heal.
                                VitalwaneAPI.setStamina(p, 100f);
                                VitalwaneAPI.setTemperature(p, 37f);
                                VitalwaneAPI.setThirst(p, 100f);
                                VitalwaneAPI.setFatigue(p, 100f);
                                VitalwaneAPI.setSanity(p, 100f);
                                VitalwaneAPI.healAllWounds(p);
                                PlayerSurvivalData data = ModCapabilities.get(p);
                                data.fracture = false;
                                data.splintApplied = false;
                            }
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                String.format("Filled all vitals and healed all wounds for %d player(s)", players.size())), true);
                            return players.size();
                        })
                    )
                )
        );
    }
}
