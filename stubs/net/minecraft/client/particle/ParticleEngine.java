// Stand-in for Minecraft's ParticleEngine, so that the mod runs without the game. It keeps each particle made.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();

    public Particle m_107370_(SimpleParticleType type, double x, double y, double z, double xd, double yd, double zd) {
        Particle particle = new Particle(x, y, z, xd, yd, zd);
        particles.add(particle);
        return particle;
    }
}
