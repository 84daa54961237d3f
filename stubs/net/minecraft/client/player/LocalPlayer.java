// Stand-in for the game's LocalPlayer: the client's copy of the player it plays, over the client's level.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, String name) { super(level, name); }

    /** Takes the server player's position, health, hurt time, effects and marked motion, as the server's updates do. */
    public void mirror(ServerPlayer player) {
        x = player.x;
        y = player.y;
        z = player.z;
        health = player.health;
        f_20916_ = player.f_20916_;
        if (player.f_19864_) {
            deltaMovement = player.deltaMovement;
            player.f_19864_ = false;
        }
        effects.clear();
        for (MobEffectInstance e : player.m_21220_()) effects.put(e.m_19544_(), e);
    }

    /** The client's own player hears its sounds at once, as in the game. */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(this, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }
}
