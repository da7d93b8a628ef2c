package net.dorlazo.blackpowder.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Water-cooled machine gun barrel: a decorative block with no behaviour of its own.
 */
public class WaterCooledMgBarrelBlock extends Block {

    public WaterCooledMgBarrelBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
