// Stand-in for Minecraft's Blocks, so that the mod runs without the game. It holds the few plain blocks to build with and a chest,
// each with its block item and English name.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = register("air", "Air", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block STONE = register("stone", "Stone", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block DIRT = register("dirt", "Dirt", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block OAK_PLANKS = register("oak_planks", "Oak Planks", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block CHEST = register("chest", "Chest", new ChestBlock(BlockBehaviour.Properties.m_284310_()));
    public static final BlockEntityType<ChestBlockEntity> CHEST_ENTITY = ForgeRegistries.BLOCK_ENTITY_TYPES.register(
            new ResourceLocation("minecraft", "chest"), BlockEntityType.Builder.m_155273_(ChestBlockEntity::new, CHEST).m_58966_(null));

    private static Block register(String name, String englishName, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        if (!name.equals("air")) ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), new BlockItem(block, new Item.Properties()));
        Component.LANGUAGE.put(block.m_7705_(), englishName);
        return block;
    }

    /** Loading this class registers the blocks, ahead of any mod's. */
    public static void bootStrap() {
    }
}
