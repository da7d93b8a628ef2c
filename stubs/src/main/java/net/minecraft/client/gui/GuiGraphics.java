// Stand-in for Minecraft's GuiGraphics (host API; not the real class): records what is drawn, so a run can read it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<Object> drawn = new ArrayList<>();

    public record Image(ResourceLocation texture, int x, int y, int width, int height) {}

    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record Text(String text, int x, int y, int color) {}

    public record Tooltip(String text, int x, int y) {}

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add(new Image(texture, x, y, width, height));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { drawn.add(new Fill(x1, y1, x2, y2, color)); }

    /**
     * Returns x unchanged and ignores the font and shadow, whereas Minecraft's drawString returns
     * the x where the drawn text ends.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(new Text(text.getString(), x, y, color));
        return x;
    }

    public void m_280557_(Font font, Component text, int x, int y) { drawn.add(new Tooltip(text.getString(), x, y)); }
}
