/*
 * Checks MineShrineNetwork's exec calls by sending small message objects and letting each handler
 * lambda append a line to the shared received list. The test then asserts the exact order of those
 * lines and the field values that arrived. A Note with one field of each kind checks the round
 * trip of scalars, arrays, Minecraft value types, nested objects and collections. Other tests
 * check that NBT maps keep each value's type and that the mod's own packets still reach the shrine
 * after exec handlers are registered.
 */
package com.solveto.mineshrine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solveto.mineshrine.network.MineShrineNetwork;
import com.solveto.mineshrine.network.NBT;
import com.solveto.mineshrine.network.packets.PacketMineShrineSave;
import com.solveto.mineshrine.network.packets.PacketNBT;
import com.solveto.mineshrine.network.packets.PacketSetMineShrineRepair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MineShrineNetworkTest extends ShrineGame {
    /**
     * Gives Note an enum field to round-trip; HIGH is asserted by name.
     */
    public enum Kind { LOW, HIGH }

    /**
     * Used as a nested object, and also inside a list, a set and a map, so those nested cases are
     * checked too.
     */
    public static class Part {
        public double weight;
        public Vec3 where;
    }

    public static class Note {
        public int number;
        public boolean flag;
        public String text;
        /**
         * Never assigned, so the round trip must carry a null string; it shows up as "null" in the
         * joined assertion.
         */
        public String missing;
        public Kind kind;
        public long[] values;
        public String[] words;
        public BlockPos pos;
        public ChunkPos chunk;
        public ResourceLocation name;
        public UUID uuid;
        public CompoundTag tag;
        public ItemStack stack;
        public Part part;
        public List<Part> parts;
        public Set<Part> partSet;
        public Map<Part, Part> partMap;
        public List<String> lines;
        public Map<String, Integer> counts;
    }

    /**
     * A minimal message whose stamp tells apart the sends that share the Mark type.
     */
    public static class Mark {
        public int stamp;
    }

    /**
     * Never sent through an exec call, so sendToServer has no handler for it and is expected to
     * throw IllegalArgumentException.
     */
    public static class Unregistered {
    }

    /**
     * A new test instance is made per test under JUnit's default lifecycle, so each test starts
     * with an empty list.
     */
    final List<String> received = new ArrayList<>();

    static Part part(double weight) {
        Part part = new Part();
        part.weight = weight;
        // The negative z lets the map-key assertion check that a Vec3 inside a key arrives with
        // its sign.
        part.where = new Vec3(1, 2.5, -3);
        return part;
    }

    static Mark mark(int stamp) {
        Mark mark = new Mark();
        mark.stamp = stamp;
        return mark;
    }

    void sendMark(int stamp) {
        // Both calls go through this one lambda, and the expected "same site 2" and "same site 3"
        // show it ran once for each send.
        MineShrineNetwork.execOnServer(mark(stamp), (m, context) -> received.add("same site " + m.stamp));
    }

    @Test
    void eachExecCallSiteRunsItsOwnCodeOnTheReceivingSide() {
        ServerPlayer player = server.players.get(0);
        Note note = new Note();
        note.number = -7;
        note.flag = true;
        note.text = "hello";
        note.kind = Kind.HIGH;
        note.values = new long[] { 3, -4 };
        note.words = new String[] { "a", null, "c" };
        note.pos = new BlockPos(-1, 70, 12);
        note.chunk = new ChunkPos(2, -3);
        note.name = new ResourceLocation("mineshrine", "main");
        note.uuid = new UUID(5, 6);
        note.tag = new CompoundTag();
        note.tag.m_128405_("n", 9);
        note.stack = new ItemStack(Blocks.STONE, 3);
        note.part = part(0.5);
        note.parts = List.of(part(1), part(2));
        note.partSet = Set.of(part(3));
        note.partMap = Map.of(part(4), part(5));
        note.lines = List.of("x", "y");
        note.counts = Map.of("z", 7);
        List<Note> notes = new ArrayList<>();
        MineShrineNetwork.execOnServer(note, (n, context) -> {
            notes.add(n);
            received.add("note from " + context.get().getSender().name);
        });
        MineShrineNetwork.execOnServer(mark(1), (m, context) -> received.add("server " + m.stamp + " from " + context.get().getSender().name));
        sendMark(2);
        sendMark(3);
        // The handler for a client-bound send sees a null sender, hence the expected "client 4
        // from null".
        MineShrineNetwork.execOnClient(player, mark(4), (m, context) -> received.add("client " + m.stamp + " from " + context.get().getSender()));
        MineShrineNetwork.execOnClient(new Player[] { player, minecraft.f_91074_ }, mark(5), (m, context) -> received.add("players " + m.stamp));
        MineShrineNetwork.execOnAllClients(mark(6), (m, context) -> received.add("all " + m.stamp));
        MineShrineNetwork.execOnTrackingClients(new LevelChunk(world, new ChunkPos(0, 0)), mark(7), (m, context) -> received.add("tracking " + m.stamp));
        // These two sends pass no handler. The expected "tracking 8" and "tracking 9" show they
        // ran the Mark handler registered last, at the tracking-clients call.
        MineShrineNetwork.sendToPlayer(mark(8), player);
        MineShrineNetwork.sendToAllClients(mark(9));
        // Handlers are expected to have run at once and in call order, so one list comparison
        // covers every send.
        assertEquals(List.of("note from Dev", "server 1 from Dev", "same site 2", "same site 3", "client 4 from null", "players 5", "all 6",
                "tracking 7", "tracking 8", "tracking 9"), received);
        Note got = notes.get(0);
        // The scalar fields are joined into one string. new UUID(5, 6) formats as
        // 00000000-0000-0005-0000-000000000006, and the tag prints as {n:9}.
        assertEquals("-7 true hello null HIGH [3, -4] [a, null, c] -1 70 12 mineshrine:main 00000000-0000-0005-0000-000000000006 {n:9} 3 minecraft:stone",
                String.join(" ", got.number + "", got.flag + "", got.text, got.missing, got.kind.name(), java.util.Arrays.toString(got.values),
                        java.util.Arrays.toString(got.words), got.pos.toString(), got.name.toString(), got.uuid.toString(), got.tag.toString(), got.stack.toString()));
        assertEquals(note.chunk, got.chunk);
        // The weights come from a list, a set and a single nested Part, in that order, so each
        // container kind is checked.
        assertEquals(List.of(1.0, 2.0, 3.0, 0.5), List.of(got.parts.get(0).weight, got.parts.get(1).weight, got.partSet.iterator().next().weight, got.part.weight));
        assertEquals(-3, got.partMap.keySet().iterator().next().where.f_82481_);
        assertEquals(5, got.partMap.values().iterator().next().weight);
        assertEquals(List.of("x", "y"), got.lines);
        assertEquals(Map.of("z", 7), got.counts);
        assertThrows(IllegalArgumentException.class, () -> MineShrineNetwork.sendToServer(new Unregistered()));
    }

    @Test
    void nbtMapsKeepEachValuesTypeUnderIntegerKeys() {
        CompoundTag tag = new CompoundTag();
        // The keys mix Integer and String, and the values are String, Long, Double and Integer.
        // 5_000_000_000 is beyond int range, so equality holds only if each value comes back as
        // the same boxed type.
        NBT.putMap(tag, "map", Map.of(1, "one", 2, 5_000_000_000L, 3, 2.5, "four", 4));
        assertEquals(Map.of(1, "one", 2, 5_000_000_000L, 3, 2.5, "four", 4), NBT.getMap(tag, "map"));
    }

    @Test
    void theModsPacketsStillArriveAsThemselvesAfterExecRegistrations() {
        MineShrineBlockEntity shrine = shrineWithBlocks();
        // The Mark and Part handlers are registered and run first; received staying at "mark" and
        // "part" shows the three mod packets that follow set off neither.
        MineShrineNetwork.execOnServer(mark(1), (m, context) -> received.add("mark"));
        MineShrineNetwork.execOnAllClients(part(1), (p, context) -> received.add("part"));
        MineShrineNetwork.sendToServer(new PacketSetMineShrineRepair(shrine.m_58899_(), true));
        MineShrineNetwork.sendToServer(new PacketMineShrineSave(shrine.m_58899_()));
        CompoundTag area = shrine.m_5995_();
        // Only X0 is changed in the shrine's own tag, so the -2 checked on the area after
        // PacketNBT comes from this tag being applied.
        area.m_128405_("X0", -2);
        MineShrineNetwork.sendToServer(new PacketNBT(shrine.m_58899_(), area));
        assertEquals(List.of("mark", "part"), received);
        assertTrue(shrine.isInRepairMode());
        // The save packet stores four states: the two stones, the dirt and the chest that
        // shrineWithBlocks sets.
        assertEquals(4, shrine.safeguardedBlocksStates.size());
        assertEquals(-2, shrine.getArea().f_82288_);
    }
}
