// Stand-in for Minecraft's ResourceKey (host API; not the real class): names a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
