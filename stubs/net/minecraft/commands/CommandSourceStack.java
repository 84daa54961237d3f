// Stand-in for the game's CommandSourceStack: who runs a command; its replies go to that player's chat.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public ServerPlayer getPlayer() { return player; }
    public MinecraftServer getServer() { return player.f_8924_; }
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    /**
     * Ignores broadcastToAdmins, which in the game also informs other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { player.m_213846_(message.get()); }
    public void m_81352_(Component message) { player.m_213846_(message); }
}
