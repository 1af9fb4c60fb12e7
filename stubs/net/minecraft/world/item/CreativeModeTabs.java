// Stand-in for Minecraft's CreativeModeTabs, so that the mod runs without the game.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_257028_ = ResourceKey.create(new ResourceLocation("minecraft", "f_257028_"));
}
