/*
 * Heated cannon ball: keeps the parent's effect and also deals 1 damage to a living holder when
 * le.f_19797_ is a multiple of 30.
 */
package net.dorlazo.blackpowder.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HeatedCannonBallItem extends CannonBallItem {

    public HeatedCannonBallItem(Properties props) {
        super(props);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        if (level.f_46443_) return;
        // Example: at f_19797_ 60 or 90 the check passes, at 61 it fails, so damage lands once per
        // 30 counts.
        if (entity instanceof LivingEntity le && le.f_19797_ % 30 == 0) {
            le.m_6469_(le.m_269291_().m_269047_(), 1f);
        }
    }
}
