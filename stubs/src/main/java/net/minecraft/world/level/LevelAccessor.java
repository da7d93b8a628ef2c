// Stand-in for Minecraft's LevelAccessor (host API; not the real class).
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
