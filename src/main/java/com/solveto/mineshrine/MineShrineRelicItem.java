/*
 * Defines the relic item, which stores a shrine position in its tag under shrine_x, shrine_y and
 * shrine_z. setShrinePos writes the position when a shrine is placed, and getShrinePos reads it
 * back when the relic is used. On use, when level.m_5776_() is true, the relic looks up the block
 * entity at the stored position and opens a MineShrineScreen for it. A non-shrine block entity
 * makes the cast throw, which ends in the failure sound, while a null lookup passes the cast and
 * returns silently.
 */
package com.solveto.mineshrine;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class MineShrineRelicItem extends Item {


    public MineShrineRelicItem(Item.Properties pProperties) {


        // The property changes are chained onto the given properties before the super call.
        super(pProperties.m_41487_(1).setNoRepair().m_41486_());
    }

    /**
     * Returns the same wrapper around the held stack on both sides, whether or not the screen
     * opened.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only execute this on the client side
        if (level.m_5776_()) {
            ItemStack stack = player.m_21120_(hand);
            try {
                // A relic with no stored position yields the origin, so the lookup still runs, at
                // that position.
                BlockPos shrinePos = getShrinePos(stack);
                BlockEntity shrine = level.m_7702_(shrinePos);
                openGui((MineShrineBlockEntity) shrine, player);
            }
            catch (Exception e){
                player.m_5496_(SoundEvents.f_12507_, 1, 1f);
            }
        }

        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
    @OnlyIn(Dist.CLIENT)
    private void openGui(MineShrineBlockEntity blockEntity, Player player) {
        // Make sure to only open the GUI if the block entity is not null
        if (!(blockEntity instanceof MineShrineBlockEntity)) {
            return;
        }

        // Open the GUI
        Minecraft.m_91087_().m_91152_(new MineShrineScreen(blockEntity));
        player.m_5496_(SoundEvents.f_11889_, 0.7f, 1.3f);
    }





    /**
     * Existing keys are overwritten, so rebinding a relic replaces its previous shrine position.
     */
    public static void setShrinePos(ItemStack stack, BlockPos pos) {

        CompoundTag tag = stack.m_41784_(); // This gets the NBT data of the ItemStack
        tag.m_128405_("shrine_x", pos.m_123341_());
        tag.m_128405_("shrine_y", pos.m_123342_());
        tag.m_128405_("shrine_z", pos.m_123343_());
    }

    public static BlockPos getShrinePos(ItemStack stack) {
        CompoundTag tag = stack.m_41783_(); // This gets the NBT data of the ItemStack
        // All three keys are required. A tag holding only some of them falls through to the
        // origin.
        if (tag != null && tag.m_128441_("shrine_x") && tag.m_128441_("shrine_y") && tag.m_128441_("shrine_z")) {
            return new BlockPos(tag.m_128451_("shrine_x"), tag.m_128451_("shrine_y"), tag.m_128451_("shrine_z"));
        }
        return BlockPos.f_121853_; // The origin, used when no position is stored
    }


}
