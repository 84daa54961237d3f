// Stand-in for the game's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_215762_ = sound("entity.warden.heartbeat");
    public static final SoundEvent f_12451_ = sound("entity.player.hurt_freeze");
    public static final SoundEvent f_12320_ = sound("entity.player.breath");
    public static final SoundEvent f_12598_ = sound("entity.zombie.ambient");
    public static final SoundEvent f_12423_ = sound("entity.skeleton.ambient");
    public static final SoundEvent f_12432_ = sound("entity.spider.ambient");
    public static final SoundEvent f_12608_ = sound("entity.creeper.primed");
    public static final SoundEvent f_11851_ = sound("entity.enderman.stare");
    public static final SoundEvent f_12548_ = sound("entity.witch.ambient");

    private static SoundEvent sound(String id) { return new SoundEvent(new ResourceLocation(id)); }
}
