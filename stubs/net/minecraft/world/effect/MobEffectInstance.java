// Stand-in for the game's MobEffectInstance: an effect with its duration in ticks and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
                             boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19564_() { return amplifier; }
    public int m_19557_() { return duration; }

    /** Counts the duration down; false once it has run out. */
    public boolean tick() { return --duration > 0; }

    @Override public String toString() { return effect + (amplifier > 0 ? " " + (amplifier + 1) : "") + " (" + duration + ")"; }
}
