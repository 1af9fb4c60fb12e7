// Stand-in for Minecraft's ChestBlockEntity, so that the mod runs without the game. A container of 27 slots that saves its items.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(Blocks.CHEST_ENTITY, pos, state);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int m_6643_() {
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        Arrays.fill(items, ItemStack.EMPTY);
        CompoundTag saved = tag.m_128469_("Items");
        for (String slot : saved.m_128431_()) items[Integer.parseInt(slot)] = ItemStack.of(saved.m_128469_(slot));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Minecraft saves Items as a list whose entries each carry a Slot byte; this stub saves a
        // compound keyed by the slot number.
        CompoundTag saved = new CompoundTag();
        for (int slot = 0; slot < items.length; slot++) {
            if (!items[slot].m_41619_()) saved.m_128365_(String.valueOf(slot), items[slot].save(new CompoundTag()));
        }
        tag.m_128365_("Items", saved);
    }
}
