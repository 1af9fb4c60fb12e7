// Stand-in for Minecraft's ParticleTypes, so that the mod runs without the game.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_175827_ = new SimpleParticleType();
}
