/*
 * Checks the shrine block in the world through typed lines: loading fills the creative tab and
 * registers the renderer, and placing hands out a relic bound to the shrine's position. Placing
 * inside another shrine's area is refused, using the shrine or its relic opens the screen,
 * breaking the shrine frees its area, and the shrine's state survives a save and load. Each test
 * starts from the new world ShrineGame gives it.
 */
package com.solveto.mineshrine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ShrineWorldTest extends ShrineGame {
    @Test
    void loadingRegistersTheShrineAndFillsTheCreativeTab() {
        assertEquals("Tab minecraft:f_257028_: [1 mineshrine:mineshrine_block_item]\n", play("tab"));
        assertInstanceOf(MineShrineBlockEntityRenderer.class, BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context())
                .get(MineShrine.MINESHRINE_BLOCK_ENTITY.get()));
    }

    @Test
    void placingAShrineGivesARelicBoundToIt() {
        // The placer stands at 0 64 3, and the relic lands in slot 1 with the shrine's coordinates
        // in its tag.
        String out = play("give mineshrine:mineshrine_block_item", "tp 0 64 3", "place 0 64 0", "inv");
        assertEquals("mineshrine:mineshrine_block", block(0, 64, 0));
        assertTrue(out.contains("1 mineshrine:mineshrine_relic_item {shrine_x:0,shrine_y:64,shrine_z:0}"), out);
        // Slots 1 to 35 are filled with stone, leaving only slot 0 for the shrine item. The next
        // relic cannot fit and is dropped where the player stands, 0 64 3.
        for (int slot = 1; slot < 36; slot++) play("slot " + slot, "give minecraft:stone 64");
        out = play("slot 0", "give mineshrine:mineshrine_block_item", "place 20 64 0");
        assertTrue(out.contains("[dropped] 1 mineshrine:mineshrine_relic_item {shrine_x:20,shrine_y:64,shrine_z:0} at 0 64 3"), out);
    }

    @Test
    void aShrineInsideAnotherShrinesAreaIsRefused() {
        play("give mineshrine:mineshrine_block_item 4", "tp 0 64 3", "place 0 64 0");
        // 3 64 0 lies within the first shrine's area, so the place fails and 3 64 0 stays air.
        String out = play("place 3 64 0");
        assertTrue(out.contains("[chat to Dev] Can't place a shrine here!\n[sound] minecraft:refused at 0 65 3\nPlace: FAIL"), out);
        assertEquals("minecraft:air", block(3, 64, 0));
        assertFalse(play("place 0 64 0").contains("Can't place"));
        // 20 64 0 is outside that area. The new relic goes to slot 2 because slot 1 already holds
        // the first one.
        assertTrue(play("place 20 64 0", "slot 2", "inv").contains("* slot 2: 1 mineshrine:mineshrine_relic_item {shrine_x:20,shrine_y:64,shrine_z:0}"));
    }

    @Test
    void rightClickingAShrineOpensItsScreen() {
        play("give mineshrine:mineshrine_block_item", "place 0 64 0");
        String out = play("use 0 64 0");
        assertInstanceOf(MineShrineScreen.class, minecraft.screen);
        assertTrue(out.endsWith("[sound] minecraft:shrine_screen_open for Dev\n"), out);
    }

    @Test
    void aRelicOpensItsShrineRefusesAnotherBlockEntityAndIgnoresAGoneShrine() {
        play("give mineshrine:mineshrine_block_item 2", "tp 0 64 3", "place 0 64 0", "slot 1");
        assertTrue(play("use").contains("[screen opened]"));
        // Once the screen is closed, a chest takes the shrine's place. Using the relic then plays
        // only the refused sound, and with air there it prints nothing and opens no screen.
        play("key e", "set 0 64 0 chest");
        assertEquals("[sound] minecraft:refused for Dev\n", play("use"));
        assertEquals("", play("set 0 64 0 air", "use"));
        assertNull(minecraft.screen);
    }

    @Test
    void breakingAShrineStopsTickingItAndFreesItsArea() {
        play("give mineshrine:mineshrine_block_item 2", "tp 0 64 3", "place 0 64 0");
        MineShrineBlockEntity shrine = (MineShrineBlockEntity) world.m_7702_(new BlockPos(0, 64, 0));
        // Setting air removes the shrine from MineShrine.shrines, and 3 64 0, inside its old area,
        // now accepts a new shrine.
        play("set 0 64 0 air");
        assertFalse(MineShrine.shrines.contains(shrine));
        assertTrue(play("slot 0", "place 3 64 0").contains("Place: SUCCESS"));
    }

    @Test
    void theShrineSurvivesSavingAndLoadingTheWorld() {
        MineShrineBlockEntity before = shrineWithBlocks();
        // After reload the block entity is a new object, yet repair mode, the -3 min x and the
        // saved states all carry over. The client's copy also shows the same area, and repair
        // still restores a removed stone.
        play("put 0 63 0 minecraft:dirt 3", "use 0 64 0", "click 4", "click 3", "click 2", "type 5 3", "key e", "reload");
        MineShrineBlockEntity after = (MineShrineBlockEntity) world.m_7702_(new BlockPos(0, 64, 0));
        assertFalse(MineShrine.shrines.contains(before));
        assertTrue(after.isInRepairMode());
        assertEquals(-3, after.getArea().f_82288_);
        assertEquals(before.safeguardedBlocksStates, after.safeguardedBlocksStates);
        assertEquals(before.safeguardedBlocksEntities.keySet(), after.safeguardedBlocksEntities.keySet());
        assertTrue(play("blocks").contains("0 63 0 minecraft:chest holding [3 minecraft:dirt]"));
        MineShrineBlockEntity copy = (MineShrineBlockEntity) minecraft.level.m_7702_(new BlockPos(0, 64, 0));
        assertTrue(copy.isInRepairMode());
        assertEquals(new AABB(-3, 59, -5, 5, 69, 5).toString(), copy.getArea().toString());
        play("set 1 64 0 air", "tick 2");
        assertEquals("minecraft:stone", block(1, 64, 0));
    }
}
