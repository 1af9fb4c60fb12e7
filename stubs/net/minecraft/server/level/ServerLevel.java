// Stand-in for Minecraft's ServerLevel, so that the mod runs without the game. The client's world follows each change of this one.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ClientLevel client;

    public ServerLevel(MinecraftServer server, ClientLevel client) {
        super(false);
        this.server = server;
        this.client = client;
    }

    public List<ServerPlayer> m_8795_(Predicate<ServerPlayer> filter) {
        return server.players.stream().filter(player -> player.m_9236_() == this).filter(filter).toList();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!super.m_7731_(pos, state, flags)) return false;
        client.m_7731_(pos, state, flags);
        BlockEntity blockEntity = m_7702_(pos);
        if (blockEntity != null) client.m_7702_(pos).m_142466_(blockEntity.m_5995_());
        return true;
    }

    /** On the server, the block entity's update packet goes to the client's copy. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = m_7702_(pos);
        BlockEntity clientCopy = client.m_7702_(pos);
        if (blockEntity != null && clientCopy != null && blockEntity.m_58483_() instanceof ClientboundBlockEntityDataPacket packet)
            clientCopy.onDataPacket(packet);
    }

    /** Saves every block entity and loads it back, as closing and reopening the world does; the client then receives each anew. */
    public void reload() {
        for (Map.Entry<BlockPos, BlockEntity> entry : List.copyOf(blockEntities.entrySet())) {
            CompoundTag saved = entry.getValue().m_187480_();
            BlockState state = m_8055_(entry.getKey());
            BlockEntity loaded = BlockEntity.loadStatic(entry.getKey(), state, saved);
            setBlockEntity(loaded);
            BlockEntity clientCopy = ((EntityBlock) state.m_60734_()).m_142194_(entry.getKey(), state);
            client.setBlockEntity(clientCopy);
            clientCopy.m_142466_(loaded.m_5995_());
        }
    }
}
