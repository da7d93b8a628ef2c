// Stand-in for Minecraft's Registry (host API; not the real class): only a type for registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
