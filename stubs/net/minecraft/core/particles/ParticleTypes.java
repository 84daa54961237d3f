// Stand-in for the game's ParticleTypes: the particles the mod shows.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_175821_ = new SimpleParticleType("snowflake");
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("cloud");
    public static final SimpleParticleType f_123804_ = new SimpleParticleType("falling_water");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("poof");
    public static final SimpleParticleType f_123779_ = new SimpleParticleType("damage_indicator");
    public static final SimpleParticleType f_175823_ = new SimpleParticleType("dripping_dripstone_lava");
    public static final SimpleParticleType f_123811_ = new SimpleParticleType("sneeze");
}
