// Stand-in for Minecraft's SimpleParticleType, so that the mod runs without the game.
package net.minecraft.core.particles;

public class SimpleParticleType {
}
