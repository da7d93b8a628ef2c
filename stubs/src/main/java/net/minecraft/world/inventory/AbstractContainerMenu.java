// Stand-in for Minecraft's AbstractContainerMenu (host API; not the real class): slots, data and the merge rule.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> type;
    /** The client's copy of this menu, which the server's data is sent to. */
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> type, int id) { this.type = type; }

    public MenuType<?> m_6772_() { return type; }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData d) { data.add(d); }

    public void m_38946_() {
        if (remote == null) return;
        for (int i = 0; i < data.size(); i++) {
            // Only data values are copied, straight into the client menu, while the real broadcast
            // also sends changed slots as packets.
            for (int j = 0; j < data.get(i).m_6499_(); j++) remote.data.get(i).m_8050_(j, data.get(i).m_6413_(j));
        }
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack in = slot.m_7993_();
                int max = slot.m_5866_(stack);
                // Only the items are compared here, while the real merge also needs equal tags, so
                // stacks with different damage merge here.
                if (pass == 0 && !in.m_41619_() && in.m_41720_() == stack.m_41720_() && in.m_41613_() < max) {
                    int add = Math.min(max - in.m_41613_(), stack.m_41613_());
                    in.m_41769_(add);
                    stack.m_41774_(add);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && in.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(max, stack.m_41613_())));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
