// Stand-in for Minecraft's Minecraft (the client), so that the mod runs without the game.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;

public class Minecraft {
    /** The window's GUI size: 854 by 480 pixels at GUI scale 2. */
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    private static final Minecraft instance = new Minecraft();

    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final Font f_91062_ = new Font();
    public LocalPlayer f_91074_;
    public ClientLevel level;
    public Screen screen;
    private MinecraftServer server;

    public static Minecraft m_91087_() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    /** Closes any world open before, starts the integrated server with one world and joins it as the one player. */
    public MinecraftServer startSingleplayer(String playerName) {
        if (server != null) server.stop();
        m_91152_(null);
        level = new ClientLevel();
        server = new MinecraftServer(level);
        ServerPlayer player = new ServerPlayer(server.m_129880_(Level.f_46428_), new Inventory(), playerName);
        server.players.add(player);
        f_91074_ = new LocalPlayer(level, player);
        return server;
    }

    public void m_91152_(Screen screen) {
        if (this.screen != null || screen != null) System.out.println(screen == null ? "[screen closed]" : "[screen opened] " + screen.getTitle().getString());
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
