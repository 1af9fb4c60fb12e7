/*
 * Mod entry point that declares deferred registries for one block, its block entity type and two
 * items, and attaches them to the mod event bus. It also adds client-only renderer and
 * creative-tab setup, and calls tick on each shrine in a shared set on every server tick event.
 * Registry entries are built lazily inside suppliers, so their get() works only after the
 * registries have fired. Shrine block entities add themselves to that set when constructed and
 * leave it in m_7651_.
 */
package com.solveto.mineshrine;

import com.mojang.logging.LogUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(MineShrine.MOD_ID)
public class MineShrine {

    public static final Logger LOGGER = LogUtils.getLogger();

    public static final String MOD_ID = "mineshrine";


    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MOD_ID);
    /**
     * The supplier runs when the block registry fires; the lambda given to m_60953_ returns 4 for
     * every state.
     */
    public static final RegistryObject<Block> MINESHRINE_BLOCK = BLOCKS.register("mineshrine_block",
            () -> new MineShrineBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60978_(250F)
                    .m_60955_()
                    .m_60988_()
                    .m_60953_(state -> 4)
            )
    );

    /**
     * Calls MINESHRINE_BLOCK.get(), so this runs only after the block registry has fired.
     */
    public static final RegistryObject<BlockEntityType<MineShrineBlockEntity>> MINESHRINE_BLOCK_ENTITY = BLOCK_ENTITIES.register("mineshrine_block_entity",
            () -> BlockEntityType.Builder.m_155273_(MineShrineBlockEntity::new, MINESHRINE_BLOCK.get()).m_58966_(null)
    );

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    public static final RegistryObject<Item> MINESHRINE_RELIC_ITEM = ITEMS.register("mineshrine_relic_item",
            () -> new MineShrineRelicItem(new Item.Properties())
    );

    /**
     * Also resolves MINESHRINE_BLOCK inside its supplier, relying on blocks being registered
     * before items.
     */
    public static final RegistryObject<Item> MINESHRINE_BLOCK_ITEM = ITEMS.register("mineshrine_block_item",
            () -> new MineShrineBlockItem(MINESHRINE_BLOCK.get(), new Item.Properties())
    );



    /**
     * The server tick loop iterates this set while block entity constructors and m_7651_ add and
     * remove entries; a concurrent key set's iterators tolerate that without
     * ConcurrentModificationException.
     */
    public static Set<MineShrineBlockEntity> shrines = ConcurrentHashMap.newKeySet();

    public MineShrine(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        BLOCKS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        ITEMS.register(modEventBus);

        // Renderer and creative-tab hooks use client-only classes, so they are attached only on
        // the client distribution.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // enqueueWork runs the renderer registration on the main thread after parallel client
            // setup.
            modEventBus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(() -> BlockEntityRenderers.m_173590_(MINESHRINE_BLOCK_ENTITY.get(), MineShrineBlockEntityRenderer::new)));
            modEventBus.addListener((BuildCreativeModeTabContentsEvent event) -> {
                if (event.getTabKey() == CreativeModeTabs.f_257028_) event.accept(MINESHRINE_BLOCK_ITEM);
            });
        }

        // The event phase is not checked, so each server tick delivers both a start and an end
        // event, and every shrine's tick runs twice.
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent event) -> {
            for (var shrine : shrines) {
                shrine.tick(event);
            }
        });

        MinecraftForge.EVENT_BUS.register(this);

    }

}
