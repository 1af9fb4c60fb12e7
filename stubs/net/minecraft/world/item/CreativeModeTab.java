// Stand-in for Minecraft's CreativeModeTab, so that the mod runs without the game.
package net.minecraft.world.item;

public class CreativeModeTab {
}
