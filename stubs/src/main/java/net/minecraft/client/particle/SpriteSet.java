// Stand-in for Minecraft's SpriteSet (host API; not the real class): no textures here.
package net.minecraft.client.particle;

public interface SpriteSet {
}
