// Stand-in for Minecraft's MapColor, so that the mod runs without the game.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283869_ = new MapColor(0x7F3FB2);

    public final int col;

    private MapColor(int col) {
        this.col = col;
    }
}
