// Stand-in for the game's LocalPlayer: the client's copy of the player it plays, over the client's level.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, String name) { super(level, name); }

    /** Takes the server player's position, health, hurt time and effects, as the server's updates do. */
    public void mirror(ServerPlayer player) {
        x = player.x;
        y = player.y;
        z = player.z;
        health = player.health;
        f_20916_ = player.f_20916_;
        effects.clear();
        for (MobEffectInstance e : player.m_21220_()) effects.put(e.m_19544_(), e);
    }
}
