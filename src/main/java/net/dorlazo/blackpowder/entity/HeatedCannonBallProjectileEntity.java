/*
 * Incendiary tier of the base round. It keeps the inherited flight, ricochet, wood piercing, blast
 * and stone break, and fills only the applyExtraImpact hook. The base impact runs that hook after
 * the sound and smoke and before detonate. A round that fizzles in deep water never reaches the
 * hook, so it sets nothing alight.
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
    protected ItemStack ammoItem() {
        return new ItemStack(ModItems.HEATED_CANNON_BALL.get());
    }

    @Override
    protected void applyExtraImpact(ServerLevel server, double x, double y, double z) {
        // ignite anything in the blast area
        AABB box = new AABB(x - 2.5, y - 2.5, z - 2.5, x + 2.5, y + 2.5, z + 2.5);
        // Entities in the 5-block cube centred on the impact, this round excluded, each burn for 6
        // seconds.
        for (Entity e : server.m_45933_(this, box)) {
            e.m_20254_(6);
        }
        // scatter fire on nearby blocks
        BlockPos center = BlockPos.m_274561_(x, y, z);
        // The inclusive 5x3x5 box holds 75 positions; each one is lit with a 55% chance, and only
        // if it is air standing on a block with a sturdy top face.
        for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-2, -1, -2), center.m_7918_(2, 1, 2))) {
            if (server.f_46441_.m_188501_() < 0.55f && server.m_8055_(p).m_60795_()
                    && server.m_8055_(p.m_7495_()).m_60783_(server, p.m_7495_(), Direction.UP)) {
                // The box iterator reuses one mutable position, so it is copied before being
                // passed on as a block position.
                server.m_46597_(p.m_7949_(), BaseFireBlock.m_49245_(server, p));
            }
        }
    }
}
