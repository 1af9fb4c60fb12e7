// Stand-in for Minecraft's Packet, so that the mod runs without the game.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
