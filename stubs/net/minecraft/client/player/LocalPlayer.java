// Stand-in for Minecraft's LocalPlayer, so that the mod runs without the game. It shares its inventory with its player on the
// server, and each move reaches the server at once.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer onServer;

    public LocalPlayer(ClientLevel level, ServerPlayer onServer) {
        super(level, onServer.inventory, onServer.name);
        this.onServer = onServer;
    }

    @Override
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        super.moveTo(x, y, z, yRot, xRot);
        onServer.moveTo(x, y, z, yRot, xRot);
    }

    public void m_6915_() {
        Minecraft.m_91087_().m_91152_(null);
    }
}
