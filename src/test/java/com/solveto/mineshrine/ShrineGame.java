package com.solveto.mineshrine;

import static org.junit.jupiter.api.Assertions.assertTrue;

import example.MineShrineExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;

/** Boots the mod once, as the example does, and gives each test a new world to play lines in. */
abstract class ShrineGame {
    static {
        try {
            ModLoader.load(MineShrine.class);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final Minecraft minecraft = Minecraft.m_91087_();
    MinecraftServer server;
    ServerLevel world;

    @BeforeEach
    void newWorld() {
        server = minecraft.startSingleplayer("Dev");
        world = server.m_129880_(Level.f_46428_);
    }

    /** Plays each line as the example does and returns what was printed. */
    String play(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) assertTrue(MineShrineExample.play(server, line.split(" ")), line);
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** A shrine at 0 64 0 with stone at 1 64 0 and 2 64 0, dirt at 0 65 1 and a chest at 0 63 0; the player at 0 64 2. */
    MineShrineBlockEntity shrineWithBlocks() {
        play("give mineshrine:mineshrine_block_item 4", "tp 0 64 2", "place 0 64 0", "set 1 64 0 stone", "set 2 64 0 stone",
                "set 0 65 1 dirt", "set 0 63 0 chest");
        return (MineShrineBlockEntity) world.m_7702_(new BlockPos(0, 64, 0));
    }

    String block(int x, int y, int z) {
        return world.m_8055_(new BlockPos(x, y, z)).toString();
    }
}
