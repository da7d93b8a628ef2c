/*
 * Large incendiary tier. It inherits the large round's blast power, explosion radius, wider stone
 * break, smoke and fragments, and adds fire through applyExtraImpact, which runs before detonate.
 * Against the standard heated round, the burn reaches further and lasts longer, with a slightly
 * lower chance per block.
 */
package net.dorlazo.blackpowder.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.AABB;
import net.dorlazo.blackpowder.init.ModItems;

/**
 * The incendiary large cannon ball. Layers the large blast with a wider burst of fire.
 */
public class HeatedLargeCannonBallProjectileEntity extends LargeCannonBallProjectileEntity {

    public HeatedLargeCannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, Level level) {
        super(type, level);
    }

    public HeatedLargeCannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    @Override
    protected ItemStack ammoItem() {
        return new ItemStack(ModItems.HEATED_LARGE_CANNON_BALL.get());
    }

    @Override
    protected void applyExtraImpact(ServerLevel server, double x, double y, double z) {
        AABB box = new AABB(x - 4, y - 4, z - 4, x + 4, y + 4, z + 4);
        // Entities inside the 8-block cube around the impact, this round excluded, burn for 8
        // seconds each.
        for (Entity e : server.m_45933_(this, box)) {
            e.m_20254_(8);
        }
        BlockPos center = BlockPos.m_274561_(x, y, z);
        // The inclusive 9x3x9 box gives 243 candidate spots. Each is lit at 50% when it is air
        // over a sturdy top face, and it is copied out of the reused iterator position before the
        // fire is set.
        for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-4, -1, -4), center.m_7918_(4, 1, 4))) {
            if (server.f_46441_.m_188501_() < 0.5f && server.m_8055_(p).m_60795_()
                    && server.m_8055_(p.m_7495_()).m_60783_(server, p.m_7495_(), Direction.UP)) {
                server.m_46597_(p.m_7949_(), BaseFireBlock.m_49245_(server, p));
            }
        }
    }
}
