// Stand-in for the game's MobEffect.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final String name;
    private final boolean beneficial;

    public MobEffect(String name, boolean beneficial) {
        this.name = name;
        this.beneficial = beneficial;
    }

    public boolean m_19486_() { return beneficial; }

    /**
     * Literal here; the game returns a translatable name.
     */
    public Component m_19482_() { return Component.m_237113_(name); }

    @Override public String toString() { return name; }
}
