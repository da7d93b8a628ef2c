// Stand-in for Minecraft's player Inventory (host API; not the real class): 36 slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public ItemStack offhand = ItemStack.f_41583_;
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    /**
     * Slots 36 to 40 throw here, while the real getItem maps them to armor and the off hand.
     */
    public ItemStack m_8020_(int slot) { return f_35974_.get(slot); }
    public void m_6836_(int slot, ItemStack stack) { f_35974_.set(slot, stack); }
    public Component m_5446_() { return Component.m_237115_("container.inventory"); }

    public void m_36068_() {
        for (int i = 0; i < f_35974_.size(); i++) {
            f_35974_.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, i == f_35977_);
        }
        offhand.m_41666_(f_35978_.m_9236_(), f_35978_, 40, false);
    }
}
