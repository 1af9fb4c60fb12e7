/*
 * Shrine block that creates a MineShrineBlockEntity at its position. When used inside the
 * level.f_46443_ branch, it opens a MineShrineScreen for that entity and plays a sound.
 */
package com.solveto.mineshrine;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class MineShrineBlock extends Block implements EntityBlock {

    public MineShrineBlock(Properties properties) {
        // m_60988_ is applied to whatever properties are passed in, so every instance gets it.
        super(properties.m_60988_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        return new MineShrineBlockEntity(blockPos, blockState);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) {
            // The unchecked cast requires the entity at pos to be a MineShrineBlockEntity.
            Minecraft.m_91087_().m_91152_(new MineShrineScreen(((MineShrineBlockEntity) level.m_7702_(pos))));
            player.m_5496_(SoundEvents.f_11889_, 0.7F, 1F);
        }
        // SUCCESS is returned in both branches, including the one where no screen opens.
        return InteractionResult.SUCCESS;
    }
}
