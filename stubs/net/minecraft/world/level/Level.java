// Stand-in for Minecraft's Level, so that the mod runs without the game. Blocks and block entities by position; an unset position
// holds air.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private long gameTime;

    protected Level(boolean isClientSide) {
        f_46443_ = isClientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    /** The old block's block entity is removed and the new block's made; an unchanged block changes nothing. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_8055_(pos) == state) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.m_7651_();
        if (state.m_60734_() instanceof EntityBlock block) {
            BlockEntity blockEntity = block.m_142194_(pos, state);
            if (blockEntity != null) setBlockEntity(blockEntity);
        }
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockEntity old = blockEntities.put(blockEntity.m_58899_(), blockEntity);
        if (old != null && old != blockEntity) old.m_7651_();
        blockEntity.setLevel(this);
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + sound + " at " + pos);
    }

    public long m_46467_() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }

    /** The world closes: its block entities are unloaded and removed, as the game does with each chunk. */
    public void unload() {
        for (BlockEntity blockEntity : blockEntities.values()) {
            blockEntity.onChunkUnloaded();
            blockEntity.m_7651_();
        }
        blockEntities.clear();
    }
}
