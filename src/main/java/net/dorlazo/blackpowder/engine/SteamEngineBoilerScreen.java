package net.dorlazo.blackpowder.engine;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Draws the boiler menu on the vanilla furnace background, with a vertical water gauge whose fill
 * height comes from the menu's synced amount and capacity. While the mouse is over the gauge, a
 * tooltip shows the exact mB figures.
 */
public class SteamEngineBoilerScreen extends AbstractContainerScreen<SteamEngineBoilerMenu> {
    private static final ResourceLocation BG = new ResourceLocation("minecraft", "textures/gui/container/furnace.png");
    private static final int GAUGE_X = 152;
    private static final int GAUGE_Y = 16;
    private static final int GAUGE_W = 12;
    private static final int GAUGE_H = 52;

    public SteamEngineBoilerScreen(SteamEngineBoilerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        g.m_280218_(BG, x, y, 0, 0, f_97726_, f_97727_);

        // Water gauge from the tank's synced fill / capacity.
        int amount = f_97732_.getWaterAmount();
        int cap = f_97732_.getWaterCapacity();
        // The long cast keeps amount × 52 from overflowing. For example, 4000 of 8000 mB fills 26
        // of 52 pixels.
        int filled = (int) ((long) amount * GAUGE_H / cap);
        int gx = x + GAUGE_X;
        int gyBottom = y + GAUGE_Y + GAUGE_H;
        // frame
        g.m_280509_(gx - 1, y + GAUGE_Y - 1, gx + GAUGE_W + 1, gyBottom + 1, 0xFF2A2A33);
        // fill (bottom-up)
        g.m_280509_(gx, gyBottom - filled, gx + GAUGE_W, gyBottom, 0xFF2E74E0);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Order matters: background dimming first, then the container and slots, then item
        // tooltips on top.
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        m_280072_(g, mouseX, mouseY);

        int gx = f_97735_ + GAUGE_X;
        int gy = f_97736_ + GAUGE_Y;
        // Both bounds are inclusive, so the pixel just past the gauge's right and bottom edges
        // also triggers the tooltip.
        if (mouseX >= gx && mouseX <= gx + GAUGE_W && mouseY >= gy && mouseY <= gy + GAUGE_H) {
            g.m_280557_(f_96547_, Component.m_237113_(f_97732_.getWaterAmount() + " / " + f_97732_.getWaterCapacity() + " mB water"),
                    mouseX, mouseY);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // The menu title and inventory label are drawn at their label positions in grey, without
        // shadow.
        g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }
}
