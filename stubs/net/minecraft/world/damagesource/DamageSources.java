// Stand-in for the game's DamageSources: the kinds of damage the mod deals.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269264_() { return new DamageSource("generic", null); }
    public DamageSource m_269549_() { return new DamageSource("onFire", null); }
    public DamageSource m_269109_() { return new DamageSource("freeze", null); }
    public DamageSource m_269064_() { return new DamageSource("starve", null); }
    public DamageSource m_269425_() { return new DamageSource("magic", null); }
}
