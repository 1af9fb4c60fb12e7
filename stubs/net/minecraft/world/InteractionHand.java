// Stand-in for Minecraft's InteractionHand, so that the mod runs without the game.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
