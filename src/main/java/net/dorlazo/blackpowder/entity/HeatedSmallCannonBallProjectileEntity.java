/*
 * Small cannon ball that also starts fires where it hits. Entities in a 3-block cube around the
 * impact point get m_20254_(4). Empty positions in the surrounding 3 x 3 x 3 blocks may randomly
 * get fire if the block below passes an upward face check. Flight, the blast and everything else
 * come from SmallCannonBallProjectileEntity; this class also changes the item it reports as its
 * ammo.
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
 * The incendiary small cannon ball: the small blast with a narrower burst of fire than the
 * standard heated round.
 */
public class HeatedSmallCannonBallProjectileEntity extends SmallCannonBallProjectileEntity {

    public HeatedSmallCannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, Level level) {
        super(type, level);
    }

    public HeatedSmallCannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    @Override
    protected ItemStack ammoItem() {
        // A new stack of one heated small ball item is built on each call.
        return new ItemStack(ModItems.HEATED_SMALL_CANNON_BALL.get());
    }

    @Override
    protected void applyExtraImpact(ServerLevel server, double x, double y, double z) {
        // A 3-block cube, narrower than the standard heated round's 5.
        AABB box = new AABB(x - 1.5, y - 1.5, z - 1.5, x + 1.5, y + 1.5, z + 1.5);
        // m_45933_ collects the entities in the box other than this projectile, and each of them
        // gets m_20254_(4).
        for (Entity e : server.m_45933_(this, box)) {
            e.m_20254_(4);
        }
        // The impact point is turned into the block position that contains it, and that block is
        // the centre of the fire cube.
        BlockPos center = BlockPos.m_274561_(x, y, z);
        // Covers 3 x 3 x 3 = 27 positions at chance 0.55.
        for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-1, -1, -1), center.m_7918_(1, 1, 1))) {
            // The random roll comes first, so about 55% of positions reach the other checks. A
            // position must also be empty, and the block below must pass m_60783_ on its UP face.
            // For example, if only one layer of 9 positions stands on solid ground, about 0.55 * 9
            // ≈ 5 of them catch fire on average.
            if (server.f_46441_.m_188501_() < 0.55f && server.m_8055_(p).m_60795_()
                    && server.m_8055_(p.m_7495_()).m_60783_(server, p.m_7495_(), Direction.UP)) {
                // m_7949_ takes a fixed copy of the position, because m_121940_ reuses one mutable
                // position object across the loop.
                server.m_46597_(p.m_7949_(), BaseFireBlock.m_49245_(server, p));
            }
        }
    }
}
