// Stand-in for Minecraft's MapColor (host API; not the real class).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283906_ = new MapColor();
    public static final MapColor f_283825_ = new MapColor();
}
