/*
 * Mortar tier: only tuning and visuals change from the base round. It raises blast power to 9 and
 * explosion radius to 2.5, against the default 6 and 1.5, and keeps the inherited radius-2 stone
 * break, descent whistle, ricochet and wood piercing.
 */
package net.dorlazo.blackpowder.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.dorlazo.blackpowder.init.ModItems;
import net.dorlazo.blackpowder.util.DorlazoFx;

/**
 * The mortar ball: a bigger blast and more smoke than the standard round.
 */
public class MortarBallProjectileEntity extends CannonBallProjectileEntity {

    public MortarBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, Level level) {
        super(type, level);
    }

    public MortarBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    /**
     * blastPower also feeds the inherited boom sound and the smoke call below, so changing it
     * alters both.
     */
    @Override protected double blastPower() { return 9.0D; }
    @Override protected float explosionRadius() { return 2.5F; }

    @Override
    protected ItemStack ammoItem() {
        return new ItemStack(ModItems.MORTAR_BALL.get());
    }

    @Override
    protected void spawnImpactSmoke(ServerLevel server, double x, double y, double z) {
        DorlazoFx.spawnBoomParticles(server, x, y, z, blastPower(), 60);
    }

    // fewer flying fragments than the default
    @Override
    protected void spawnImpactFragments(ServerLevel server, double x, double y, double z) {
        // The round's owner is passed through, as in the base hook.
        DorlazoFx.spawnFragments(server, x, y, z, this.m_19749_(), 6);
    }
}
