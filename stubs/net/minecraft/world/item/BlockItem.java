// Stand-in for Minecraft's BlockItem, so that the mod runs without the game.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() {
        return block;
    }

    /** The game's placing of a block item: canPlace first, then placeBlock; a placed block uses up one item. */
    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = block.m_49966_();
        if (!m_40610_(context, state) || !m_7429_(context, state)) return InteractionResult.FAIL;
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }

    protected boolean m_40610_(BlockPlaceContext context, BlockState state) {
        return state.m_60710_(context.m_43725_(), context.m_8083_());
    }

    protected boolean m_7429_(BlockPlaceContext context, BlockState state) {
        return context.m_43725_().m_7731_(context.m_8083_(), state, 11);
    }
}
