package net.dorlazo.blackpowder.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The incendiary cannon ball: the standard blast plus a burst of fire — sets the ground
 * and anything caught in the blast area ablaze.
 */
public class HeatedCannonBallProjectileEntity extends CannonBallProjectileEntity {

    public HeatedCannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, Level level) {
        super(type, level);
    }

    public HeatedCannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    @Override
    protected net.minecraft.world.item.ItemStack ammoItem() {
        return new net.minecraft.world.item.ItemStack(net.dorlazo.blackpowder.init.ModItems.HEATED_CANNON_BALL.get());
    }

    @Override
    protected void applyExtraImpact(ServerLevel server, double x, double y, double z) {
        // ignite anything in the blast area
        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(x - 2.5, y - 2.5, z - 2.5, x + 2.5, y + 2.5, z + 2.5);
        for (net.minecraft.world.entity.Entity e : server.m_45933_(this, box)) {
            e.m_20254_(6);
        }
        // scatter fire on nearby blocks
        net.minecraft.core.BlockPos center = net.minecraft.core.BlockPos.m_274561_(x, y, z);
        // Covers 5 x 3 x 5 = 75 positions. Each air block above an upward-solid face gets fire
        // with chance 0.55, so about 41 fires if all qualify.
        for (net.minecraft.core.BlockPos p : net.minecraft.core.BlockPos.m_121940_(center.m_7918_(-2, -1, -2), center.m_7918_(2, 1, 2))) {
            if (server.f_46441_.m_188501_() < 0.55f && server.m_8055_(p).m_60795_()
                    && server.m_8055_(p.m_7495_()).m_60783_(server, p.m_7495_(), net.minecraft.core.Direction.UP)) {
                server.m_46597_(p.m_7949_(), net.minecraft.world.level.block.BaseFireBlock.m_49245_(server, p));
            }
        }
    }
}
