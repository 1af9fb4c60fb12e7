// Stand-in for Minecraft's Particle, so that the mod runs without the game.
package net.minecraft.client.particle;

public class Particle {
    public final double x, y, z;
    public final double xd, yd, zd;
    public int lifetime;
    public float power = 1, scale = 1;

    public Particle(double x, double y, double z, double xd, double yd, double zd) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void m_107257_(int lifetime) {
        this.lifetime = lifetime;
    }

    /**
     * Stores power only, but Minecraft's particle multiplies its velocity by it.
     */
    public Particle m_107268_(float power) {
        this.power = power;
        return this;
    }

    public Particle m_6569_(float scale) {
        this.scale = scale;
        return this;
    }
}
