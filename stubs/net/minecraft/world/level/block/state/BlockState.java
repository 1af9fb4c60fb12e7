// Stand-in for Minecraft's BlockState, so that the mod runs without the game. Each block has this one state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block == Blocks.AIR;
    }

    public boolean m_60710_(Level level, BlockPos pos) {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(block));
    }
}
