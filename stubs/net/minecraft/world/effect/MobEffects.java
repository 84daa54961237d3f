// Stand-in for the game's MobEffects: the effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("Slowness", false);
    public static final MobEffect f_19599_ = new MobEffect("Mining Fatigue", false);
    public static final MobEffect f_19604_ = new MobEffect("Nausea", false);
    public static final MobEffect f_19612_ = new MobEffect("Hunger", false);
    public static final MobEffect f_19613_ = new MobEffect("Weakness", false);
    public static final MobEffect f_216964_ = new MobEffect("Darkness", false);
}
