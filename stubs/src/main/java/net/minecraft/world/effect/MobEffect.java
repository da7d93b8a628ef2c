// Stand-in for Minecraft's MobEffect (host API; not the real class).
package net.minecraft.world.effect;

public class MobEffect {
}
