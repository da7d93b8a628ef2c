/*
 * Smaller cannon-ball projectile that passes both constructors straight to the parent class. It
 * overrides only four hooks: blast power 3.0, explosion radius 1.0, stone-break radius 1, and the
 * ammo item.
 */
package net.dorlazo.blackpowder.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.dorlazo.blackpowder.init.ModItems;

/** Smaller cannon ball. */
public class SmallCannonBallProjectileEntity extends CannonBallProjectileEntity {
    public SmallCannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, Level level) {
        super(type, level);
    }

    public SmallCannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type,
                                           double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    @Override protected double blastPower()     { return 3.0; }
    @Override protected float  explosionRadius(){ return 1.0f; }
    @Override protected int    stoneBreakRadius(){ return 1; }

    /**
     * Builds a new one-item stack on every call, so callers never share one stack instance.
     */
    @Override
    protected ItemStack ammoItem() {
        return new ItemStack(ModItems.SMALL_CANNON_BALL.get());
    }
}
