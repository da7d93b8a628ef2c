/*
 * Block entity for the wooden wheel, bound to the registered WOODEN_WHEEL type and holding no
 * fields of its own.
 */
package net.dorlazo.blackpowder.wheel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.dorlazo.blackpowder.init.ModBlockEntities;

public class WoodenWheelBlockEntity extends BlockEntity {
    public WoodenWheelBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WOODEN_WHEEL.get(), pos, state);
    }
}
