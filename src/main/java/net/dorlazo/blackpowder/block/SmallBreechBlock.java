/*
 * Configures the shared CannonBreechBlock for small cannon balls. It names the regular and heated
 * small ball items and the small barrel block, and supplies the numbers the parent reads for
 * power, powder per shot, safe powder and spread. makeProjectile picks the heated or plain small
 * ball entity, spawned at the given position.
 */
package net.dorlazo.blackpowder.block;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.dorlazo.blackpowder.entity.CannonBallProjectileEntity;
import net.dorlazo.blackpowder.entity.HeatedSmallCannonBallProjectileEntity;
import net.dorlazo.blackpowder.entity.SmallCannonBallProjectileEntity;
import net.dorlazo.blackpowder.init.ModBlocks;
import net.dorlazo.blackpowder.init.ModEntities;
import net.dorlazo.blackpowder.init.ModItems;

public class SmallBreechBlock extends CannonBreechBlock {

    public SmallBreechBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override protected boolean isRegularBall(ItemStack stack) { return stack.m_150930_(ModItems.SMALL_CANNON_BALL.get()); }
    @Override protected boolean isHeatedBall(ItemStack stack) { return stack.m_150930_(ModItems.HEATED_SMALL_CANNON_BALL.get()); }
    @Override protected Block barrelBlock() { return ModBlocks.SMALL_BARREL.get(); }
    /**
     * There is no alternate barrel block, so this returns null.
     */
    @Override protected Block barrelBlockAlt() { return null; }
    /**
     * These are tuning values read by the parent: power scale 0.9, 3 powder per shot, safe limit
     * 5, spread 2.5.
     */
    @Override protected float powerMultiplier() { return 0.9f; }
    @Override protected int powderPerShot() { return 3; }
    @Override protected int maxSafePowder() { return 5; }
    @Override protected float inaccuracy() { return 2.5f; }

    @Override
    protected CannonBallProjectileEntity makeProjectile(ServerLevel level, boolean heated, double x, double y, double z) {
        // The heated flag alone chooses between the two entity types.
        return heated
                ? new HeatedSmallCannonBallProjectileEntity(ModEntities.HEATED_SMALL_CANNON_BALL_PROJECTILE.get(), x, y, z, level)
                : new SmallCannonBallProjectileEntity(ModEntities.SMALL_CANNON_BALL_PROJECTILE.get(), x, y, z, level);
    }
}
