// Stand-in for Minecraft's SoundEvents, so that the mod runs without the game. The two sounds are named for what the mod plays them for.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11889_ = new SoundEvent(new ResourceLocation("minecraft", "shrine_screen_open"));
    public static final SoundEvent f_12507_ = new SoundEvent(new ResourceLocation("minecraft", "refused"));
}
