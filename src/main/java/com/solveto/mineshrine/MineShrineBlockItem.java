/*
 * Places a shrine block and, after a successful placement where f_46443_ is false, gives the
 * placing player a relic that holds the new block's position. m_40610_ refuses the position when
 * any shrine in MineShrine.shrines, other than one at that same position, matches the target point
 * through getArea().m_82390_. In that case the player is sent a message and a sound plays.
 */
package com.solveto.mineshrine;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class MineShrineBlockItem extends BlockItem {
    public MineShrineBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    protected boolean m_7429_(BlockPlaceContext pContext, BlockState pState) {
        // The super result decides everything here. The relic is created only when it is true, and
        // it is returned unchanged.
        boolean success = super.m_7429_(pContext, pState);

        // On the server, give the placing player a relic bound to this shrine
        if (success && !pContext.m_43725_().f_46443_) {
            pContext.m_43725_().m_7702_(pContext.m_8083_());

            ItemStack relic = new ItemStack(MineShrine.MINESHRINE_RELIC_ITEM.get());

            // Writes the clicked position into the relic's tag. MineShrineRelicItem.getShrinePos
            // reads it back when the relic is used.
            MineShrineRelicItem.setShrinePos(relic, pContext.m_8083_());

            // A relic that does not fit in the inventory is dropped instead.
            if (!pContext.m_43723_().m_36356_(relic)) pContext.m_43723_().m_36176_(relic, false);

        }

        return success;
    }

    /**
     * A shrine located exactly at pos is skipped, so only another shrine's area can block the
     * placement.
     */
    protected boolean m_40610_(BlockPlaceContext pContext, BlockState pState) {
        BlockPos pos = pContext.m_8083_();
        Player player = pContext.m_43723_();
        // The (int) casts truncate toward zero. A player at x = -3.7 gives -3, not -4.
        BlockPos playerPos = new BlockPos((int) player.m_20185_(), (int) (player.m_20186_() + 1.6), (int) player.m_20189_());
        // The first conflicting shrine ends the check with false. An empty list always allows
        // placement.
        for (MineShrineBlockEntity shrine : MineShrine.shrines) {
            if (shrine.getArea().m_82390_(pos.m_252807_()))
                if (!shrine.m_58899_().equals(pos)) {
                    pContext.m_43723_().m_213846_(Component.m_237113_("Can't place a shrine here!"));
                    pContext.m_43725_().m_5594_(player, playerPos, SoundEvents.f_12507_, SoundSource.PLAYERS, 1F, 1f);
                    return false;
                }
        }


        return true;
    }
}
