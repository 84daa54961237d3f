// Stand-in for the game's MinecraftServer, as single player runs it: one level, its players, commands and
// advancements. It posts Forge's RegisterCommandsEvent, PlayerLoggedInEvent and Clone, keeps a leaving player's
// capabilities for the next join, and ticks each living player.
package net.minecraft.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final ServerLevel level = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Map<String, PlayerAdvancements> playerAdvancements = new HashMap<>();
    private final Map<String, CompoundTag> savedCaps = new HashMap<>();
    private final Commands commands = new Commands();

    public MinecraftServer() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    public ServerLevel overworld() { return level; }
    public PlayerList m_6846_() { return playerList; }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public Commands getCommands() { return commands; }

    public PlayerAdvancements advancementsOf(ServerPlayer player) {
        // Keyed by name, where the game keys a player's advancements by UUID.
        return playerAdvancements.computeIfAbsent(player.name, name -> new PlayerAdvancements(this, name));
    }

    /** A player joins: its saved capabilities are loaded, the local client plays it, and PlayerLoggedInEvent is posted. */
    public ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(this, level, name);
        if (savedCaps.containsKey(name)) player.loadCaps(savedCaps.get(name));
        join(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(ServerPlayer player) {
        savedCaps.put(player.name, player.saveCaps());
        leave(player);
        Minecraft.m_91087_().play(null);
    }

    /** A new player replaces the old one, after a death or not, and Forge's Clone carries the data over. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(this, level, old.name);
        leave(old);
        old.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, old.dead));
        join(player);
        return player;
    }

    private void join(ServerPlayer player) {
        playerList.players.add(player);
        level.world.entities.add(player);
        Minecraft.m_91087_().play(player);
    }

    private void leave(ServerPlayer player) {
        playerList.players.remove(player);
        level.world.entities.remove(player);
    }

    public void tick() {
        level.world.gameTime++;
        // The day always advances here; the game stops it when doDaylightCycle is off.
        level.world.dayTime++;
        for (ServerPlayer player : List.copyOf(playerList.players)) {
            if (!player.dead) player.tick();
        }
    }
}
