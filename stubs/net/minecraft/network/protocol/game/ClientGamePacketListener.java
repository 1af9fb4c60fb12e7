// Stand-in for Minecraft's ClientGamePacketListener, so that the mod runs without the game.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
