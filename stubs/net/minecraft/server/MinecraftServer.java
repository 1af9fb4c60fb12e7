// Stand-in for Minecraft's MinecraftServer, so that the mod runs without the game. One world, whose client copy is handed in.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    public final List<ServerPlayer> players = new ArrayList<>();
    private final ServerLevel overworld;
    private final ClientLevel client;

    public MinecraftServer(ClientLevel client) {
        this.client = client;
        overworld = new ServerLevel(this, client);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return dimension == Level.f_46428_ ? overworld : null;
    }

    /** One game tick: time moves on in both worlds, then one ServerTickEvent. */
    public void tick() {
        overworld.tickTime();
        client.tickTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(this));
    }

    public void stop() {
        overworld.unload();
        client.unload();
    }
}
