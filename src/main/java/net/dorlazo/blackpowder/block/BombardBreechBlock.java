/*
 * Defines a larger breech that keeps every loading, fuse and firing rule of CannonBreechBlock and
 * overrides only its hooks: large cannon balls as ammo, bombard barrel blocks, and bigger power,
 * powder and spread numbers. launch in the parent reads these hooks to shape each shot and its
 * overcharge explosion.
 */
package net.dorlazo.blackpowder.block;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.dorlazo.blackpowder.entity.CannonBallProjectileEntity;
import net.dorlazo.blackpowder.entity.HeatedLargeCannonBallProjectileEntity;
import net.dorlazo.blackpowder.entity.LargeCannonBallProjectileEntity;
import net.dorlazo.blackpowder.init.ModBlocks;
import net.dorlazo.blackpowder.init.ModEntities;
import net.dorlazo.blackpowder.init.ModItems;

public class BombardBreechBlock extends CannonBreechBlock {

    public BombardBreechBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean isRegularBall(ItemStack stack) {
        return stack.m_150930_(ModItems.LARGE_CANNON_BALL.get());
    }

    @Override
    protected boolean isHeatedBall(ItemStack stack) {
        return stack.m_150930_(ModItems.HEATED_LARGE_CANNON_BALL.get());
    }

    @Override
    protected Block barrelBlock() {
        return ModBlocks.BOMBARD_BARREL.get();
    }

    @Override
    protected Block barrelBlockAlt() {
        return ModBlocks.BOMBARD_BARREL_END.get();
    }

    @Override
    protected float powerMultiplier() {
        // With one barrel and a full 10-charge load, the parent formula gives (1.1 + 0.35) * 1.15
        // = 1.6675 before the mod-presence multiplier.
        return 1.15F;
    }

    @Override
    protected int powderPerShot() {
        return 10;
    }

    @Override
    protected int maxSafePowder() {
        // Powder can reach 30 charges, twice this value, and 16 or more overcharge at launch. The
        // blast radius is then min(2.5, 1.5 + 15 * 0.05) = 2.25 and overchargePower is 15 * 0.3 =
        // 4.5.
        return 15;
    }

    @Override
    protected float inaccuracy() {
        return 5.0F;
    }

    @Override
    protected CannonBallProjectileEntity makeProjectile(ServerLevel level, boolean heated, double x, double y, double z) {
        return heated
                ? new HeatedLargeCannonBallProjectileEntity(ModEntities.HEATED_LARGE_CANNON_BALL_PROJECTILE.get(), x, y, z, level)
                : new LargeCannonBallProjectileEntity(ModEntities.LARGE_CANNON_BALL_PROJECTILE.get(), x, y, z, level);
    }
}
