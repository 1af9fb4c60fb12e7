/*
 * Drives the shrine screen the way a player would: typed lines open it, click or type into its
 * children by index, and then the printed screen, the shrine's fields or the world's blocks are
 * read back. The rows helper cuts the list's drawn rows out of the screen printout, so sort order
 * and colours can be compared as text. The tests cover the lock-then-save order, the area edit
 * boxes, the distance limit, repair mode over ticks, container storage, closing with E, and the
 * renderer's bounds and particles.
 */
package com.solveto.mineshrine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ShrineScreenTest extends ShrineGame {
    /** The list's rows as the screen command prints them, header left out. */
    List<String> rows() {
        // Starting two lines after the list header drops the header and the line after it. The end
        // is widget 1's line, and get() throws if no line starts with "1 ".
        List<String> lines = Arrays.asList(play("screen").split("\n"));
        return lines.subList(lines.indexOf("0 list, from the top:") + 2, lines.indexOf(lines.stream().filter(l -> l.startsWith("1 ")).findFirst().get()));
    }

    @Test
    void theListShowsEachBlockKindColouredAndTheSortButtonCyclesItsOrder() {
        shrineWithBlocks();
        // Five stone are put in the chest before saving, and the dirt is turned to air after
        // saving. In the expected rows the stone row ends in 5 and the dirt row's third value is
        // 1, each drawn in its own colour.
        play("put 0 63 0 minecraft:stone 5", "use 0 64 0", "click 4", "click 3", "set 0 65 1 air", "click 2", "tick 2", "click 2", "key e",
                "use 0 64 0");
        assertEquals(List.of("    Dirt #ffffff | 1 #f1f1f1 | 1 #ff0000 | 0 #ffffff", "    Chest #ffffff | 1 #f1f1f1 | 0 #ffffff | 0 #ffffff",
                "    Stone #ffffff | 2 #f1f1f1 | 0 #ffffff | 5 #00ff00"), rows());
        // Each click of child 1 reorders the rows: Chest, Stone, Dirt, then Chest, Dirt, Stone,
        // and a third click keeps that order.
        play("click 1");
        assertEquals(List.of("Chest", "Stone", "Dirt"), rows().stream().map(row -> row.trim().split(" ")[0]).toList());
        play("click 1");
        assertEquals(List.of("Chest", "Dirt", "Stone"), rows().stream().map(row -> row.trim().split(" ")[0]).toList());
        play("click 1");
        assertEquals(List.of("Chest", "Dirt", "Stone"), rows().stream().map(row -> row.trim().split(" ")[0]).toList());
    }

    @Test
    void theEditBoxesSetTheAreaOnTheServerAndIgnoreText() {
        MineShrineBlockEntity shrine = shrineWithBlocks();
        // Only min x and max y change from the -5 59 -5 to 5 69 5 area the renderer test sees. The
        // "abc" typed into box 6 leaves its coordinate as it was.
        play("use 0 64 0", "click 4", "click 3", "type 5 3", "type 8 2", "type 6 abc");
        assertEquals("[-3.0, 59.0, -5.0] -> [5.0, 66.0, 5.0]", shrine.getArea().toString());
        // The four saved blocks stay inside the edited area, so the counts still sum to 4.
        assertEquals(4, shrine.total.values().stream().mapToInt(Integer::intValue).sum());
        // A min x of -3 leaves -4 outside the area, so a second shrine can now go there.
        assertTrue(play("place -4 64 0").contains("Place: SUCCESS"));
    }

    @Test
    void savingNeedsTheLockAndSnapshotsTheArea() {
        MineShrineBlockEntity shrine = shrineWithBlocks();
        // Only the last printed line is kept: clicking child 3 before child 4 takes nothing.
        assertEquals("The click did nothing\n", play("use 0 64 0", "click 3").lines().reduce((a, b) -> b).get() + "\n");
        assertTrue(shrine.total.isEmpty());
        // The emoji in the expected chat line depends on the output stream being UTF-8.
        assertEquals("Clicked\n[chat to Dev] the shrine is saving area expect lags 🤣\nClicked\n", play("click 4", "click 3"));
        // Counts are keyed by id(), the state id of each block's default state.
        assertEquals(Map.of(id(Blocks.STONE), 2, id(Blocks.DIRT), 1, id(Blocks.CHEST), 1), shrine.total);
        assertEquals(4, shrine.safeguardedBlocksStates.size());
        assertEquals(1, shrine.safeguardedBlocksEntities.size());
    }

    @Test
    void aPlayerFarFromTheShrineIsIgnoredByAllThreePackets() {
        MineShrineBlockEntity shrine = shrineWithBlocks();
        // Slot 1 holds the relic that placing the shrine handed out, so the bare "use" goes
        // through the relic from 30 blocks away.
        String out = play("slot 1", "tp 30 64 0", "use", "click 4", "click 3", "click 2", "type 5 1");
        assertFalse(out.contains("saving area"), out);
        assertTrue(shrine.total.isEmpty());
        assertFalse(shrine.isInRepairMode());
        // -5 is the area's starting min x, so it stays unchanged when "type 5 1" has no effect.
        assertEquals(-5, shrine.getArea().f_82288_);
    }

    @Test
    void theRepairButtonTurnsRepairModeOnAndOffOnTheServer() {
        MineShrineBlockEntity shrine = shrineWithBlocks();
        assertTrue(play("use 0 64 0", "click 2", "screen").contains("2 button 🔧 colour #00ff00"));
        assertTrue(shrine.isInRepairMode());
        assertTrue(play("click 2", "screen").contains("2 button 🔧 colour #ff0000"));
        assertFalse(shrine.isInRepairMode());
    }

    @Test
    void repairModePutsBackMissingBlocksTwoAtATime() {
        MineShrineBlockEntity shrine = shrineWithBlocks();
        // After saving, both stones are removed and the dirt becomes planks. Two ticks of repair
        // put back both stones but not the dirt, and needed holds the two stones.
        play("use 0 64 0", "click 4", "click 3", "set 1 64 0 air", "set 2 64 0 air", "set 0 65 1 oak_planks", "click 2", "tick 2");
        assertEquals("minecraft:stone minecraft:stone minecraft:oak_planks", block(1, 64, 0) + " " + block(2, 64, 0) + " " + block(0, 65, 1));
        assertEquals(Map.of(id(Blocks.STONE), 2), shrine.needed);
        play("tick 2");
        assertEquals("minecraft:dirt", block(0, 65, 1));
        // With repair switched off again, a removed stone stays air through four ticks.
        play("click 2", "set 1 64 0 air", "tick 4");
        assertEquals("minecraft:air", block(1, 64, 0));
    }

    @Test
    void twoShrinesInRepairModeEachWalkTheirOwnArea() {
        shrineWithBlocks();
        // The second shrine at 20 64 0 is saved from a player moved beside it. Six ticks after
        // both stones are removed, each shrine has put its own back.
        play("set -3 64 0 stone", "use 0 64 0", "click 4", "click 3", "click 2", "key e", "place 20 64 0", "tp 20 64 2", "set 21 64 0 stone",
                "use 20 64 0", "click 4", "click 3", "click 2", "key e", "tick 2", "set -3 64 0 air", "set 21 64 0 air", "tick 6");
        assertEquals("minecraft:stone minecraft:stone", block(-3, 64, 0) + " " + block(21, 64, 0));
    }

    @Test
    void aBlockItemInAContainerCountsAsStorage() {
        MineShrineBlockEntity shrine = shrineWithBlocks();
        // The chest's stone and dirt both count as storage, and repair puts the removed stone
        // back.
        play("put 0 63 0 minecraft:stone 5", "put 0 63 0 minecraft:dirt 2", "use 0 64 0", "click 4", "click 3", "set 1 64 0 air", "click 2", "tick 2");
        assertEquals(Map.of(id(Blocks.STONE), 5, id(Blocks.DIRT), 2), shrine.storage);
        assertEquals("minecraft:stone", block(1, 64, 0));
    }

    @Test
    void theEKeyClosesTheScreen() {
        shrineWithBlocks();
        play("use 0 64 0", "key e");
        assertNull(minecraft.screen);
    }

    @Test
    void theRendererDrawsTheAreaAndSpawnsParticlesOnlyWhereThePlayerLooks() {
        shrineWithBlocks();
        String facing = play("tp 30 64 0 90 0", "render");
        // The area box is drawn with 24 vertices spanning -5 59 -5 to 5 69 5.
        assertTrue(facing.contains("entity_translucent (translucent) on mineshrine:textures/rays3.png, texture found, 24 vertices from -5.0 59.0 -5.0 to 5.0 69.0 5.0"), facing);
        assertFalse(facing.contains("\n  0 particles"), facing);
        // Turning the yaw from 90 to -90 at the same spot makes the render add no particles.
        assertTrue(play("tp 30 64 0 -90 0", "render").contains("\n  0 particles"));
    }

    static int id(Block block) {
        // Same key the shrine's maps use, so Map.of with these ids compares directly.
        return Block.m_49956_(block.m_49966_());
    }
}
