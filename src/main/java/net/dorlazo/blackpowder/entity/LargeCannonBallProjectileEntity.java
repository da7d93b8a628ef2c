package net.dorlazo.blackpowder.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.dorlazo.blackpowder.init.ModItems;
import net.dorlazo.blackpowder.util.DorlazoFx;

/**
 * The large cannon ball: a bigger blast, a wider stone break and more smoke and
 * fragments than the standard round.
 */
public class LargeCannonBallProjectileEntity extends CannonBallProjectileEntity {

    public LargeCannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, Level level) {
        super(type, level);
    }

    public LargeCannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    /**
     * Twice the standard blast power, and explosion radius 3.75 against 1.5.
     */
    @Override protected double blastPower() { return 12.0D; }
    @Override protected float explosionRadius() { return 3.75F; }
    /** Break a radius-3 sphere around the impact. */
    @Override protected int stoneBreakRadius() { return 3; }

    @Override
    protected ItemStack ammoItem() {
        return new ItemStack(ModItems.LARGE_CANNON_BALL.get());
    }

    @Override
    protected void spawnImpactSmoke(ServerLevel server, double x, double y, double z) {
        DorlazoFx.spawnBoomParticles(server, x, y, z, blastPower(), 90);
    }

    // bigger shell → more flying fragments
    @Override
    protected void spawnImpactFragments(ServerLevel server, double x, double y, double z) {
        // Passes an explicit fragment count of 16.
        DorlazoFx.spawnFragments(server, x, y, z, this.m_19749_(), 16);
    }
}
