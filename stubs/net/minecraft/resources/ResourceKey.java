// Stand-in for Minecraft's ResourceKey, so that the mod runs without the game.
package net.minecraft.resources;

public class ResourceKey<T> {
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    public static <T> ResourceKey<T> create(ResourceLocation location) {
        return new ResourceKey<>(location);
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
