// Stand-in for Minecraft's Block, so that the mod runs without the game.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState = new BlockState(this);

    public Block(Properties properties) {
        super(properties);
    }

    /** A state's id is its block's place in the block registry: air is 0. */
    public static int m_49956_(BlockState state) {
        return ForgeRegistries.BLOCKS.getID(state.m_60734_());
    }

    public static BlockState m_49803_(int id) {
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        return (block == null ? Blocks.AIR : block).m_49966_();
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public Component m_49954_() {
        return Component.m_237115_(m_7705_());
    }

    public String m_7705_() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return "block." + key.getNamespace() + "." + key.getPath();
    }

    @Override
    public Item asItem() {
        // A block without an item gives null here, where the game gives air.
        return Item.BY_BLOCK.get(this);
    }
}
