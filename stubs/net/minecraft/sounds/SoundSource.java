// Stand-in for Minecraft's SoundSource, so that the mod runs without the game.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, BLOCKS, PLAYERS
}
