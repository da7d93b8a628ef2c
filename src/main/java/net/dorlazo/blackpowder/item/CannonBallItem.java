/*
 * Cannon ball item that, whenever m_6883_ runs with level.f_46443_ false, gives a living holder a
 * 20-tick MobEffects.f_19597_ effect; the amplifier comes from slownessAmplifier(), which
 * subclasses override to make heavier balls stronger.
 */
package net.dorlazo.blackpowder.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CannonBallItem extends Item {

    public CannonBallItem(Properties props) {
        super(props);
    }

    /**
     * Base amplifier 1; LargeCannonBallItem overrides it to return 3.
     */
    protected int slownessAmplifier() {
        return 1;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        if (level.f_46443_) return;
        if (entity instanceof LivingEntity le) {
            // The flags follow MobEffectInstance's order of ambient, visible and showIcon, so only
            // the icon is shown; the short duration is set again on each call.
            le.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                    20, slownessAmplifier(), false, false, true));
        }
    }
}
