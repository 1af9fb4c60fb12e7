// Stand-in for Minecraft's ServerPlayer, so that the mod runs without the game.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, Inventory inventory, String name) {
        super(level, inventory, name);
    }
}
