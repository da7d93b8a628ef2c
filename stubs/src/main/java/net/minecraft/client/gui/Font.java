// Stand-in for Minecraft's Font (host API; not the real class): no rendering.
package net.minecraft.client.gui;

public class Font {
}
