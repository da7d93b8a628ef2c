/*
 * Builds the container behind the boiler screen. On the server it wraps a real boiler and its live
 * ContainerData. On the client it finds the boiler from a block position in the buffer and uses a
 * blank two-value holder that container sync fills in. Slot 0 is the boiler's fuel slot when a
 * boiler is present, followed by 27 main-inventory slots and 9 hotbar slots. Shift-click moves
 * items between the fuel slot and the player inventory.
 */
package net.dorlazo.blackpowder.engine;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;
import net.dorlazo.blackpowder.init.ModBlocks;
import net.dorlazo.blackpowder.init.ModMenus;

/**
 * Boiler menu: one coal slot + the player inventory, and a ContainerData
 * carrying the water amount and tank capacity for the client gauge.
 */
public class SteamEngineBoilerMenu extends AbstractContainerMenu {
    private final ContainerData data;
    private final ContainerLevelAccess access;

    public SteamEngineBoilerMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Client-side constructor; the synced values start at 0 until the first update arrives.
        this(id, inv, boilerAt(inv, buf), new SimpleContainerData(2));
    }

    public SteamEngineBoilerMenu(int id, Inventory inv, SteamEngineBoilerBlockEntity be, ContainerData data) {
        super(ModMenus.STEAM_ENGINE_BOILER.get(), id);
        this.data = data;
        this.access = be != null ? ContainerLevelAccess.m_39289_(be.m_58904_(), be.m_58899_())
                : ContainerLevelAccess.f_39287_;

        if (be != null) {
            m_38897_(new SlotItemHandler(be.getCoalSlot(), 0, 56, 53));
        }

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9 to 35 skip the hotbar (0 to 8). Slots sit 18 pixels apart
                // from (8, 84), and the hotbar row is at y = 142.
                m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            m_38897_(new Slot(inv, col, 8 + col * 18, 142));
        }

        // Registers the two values so the container sends them to the client whenever they change.
        m_38884_(data);
    }

    private static SteamEngineBoilerBlockEntity boilerAt(Inventory inv, FriendlyByteBuf buf) {
        // Looks up the block position read from the buffer in the player's level; anything other
        // than a boiler there gives null.
        if (inv.f_35978_.m_9236_().m_7702_(buf.m_130135_()) instanceof SteamEngineBoilerBlockEntity be) {
            return be;
        }
        return null;
    }

    /** mB of water in the internal tank (synced for the gauge). */
    public int getWaterAmount() {
        return data.m_6413_(0);
    }

    /** The tank's capacity (synced), never below 1 so the gauge can divide by it. */
    public int getWaterCapacity() {
        // Before the first sync the capacity reads 0, so this returns 1 and the gauge shows empty.
        return Math.max(1, data.m_6413_(1));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            result = stack.m_41777_();
            int invStart = 1;
            int invEnd = f_38839_.size();
            // Items leaving the fuel slot go into the inventory range, filling from the end. Items
            // from the inventory go only to slot 0, which refuses non-fuel items. Either way, a
            // failed move returns EMPTY, which stops the shift-click.
            if (index == 0) {
                if (!m_38903_(stack, invStart, invEnd, true)) {
                    return ItemStack.f_41583_;
                }
            } else if (!m_38903_(stack, 0, 1, false)) {
                return ItemStack.f_41583_;
            }
            // An emptied slot is cleared; a partly moved stack is only marked changed.
            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        // 64.0 is a squared distance, so the player must be within 8 blocks of the block centre.
        // Without a level, the default true keeps the menu open.
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(ModBlocks.STEAM_ENGINE_BOILER.get())
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }
}
