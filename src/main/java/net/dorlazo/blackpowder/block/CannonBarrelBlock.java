/*
 * Defines a barrel block that holds one horizontal facing property and nothing else. The facing
 * defaults to north, is set from the placement context, and is kept consistent under rotation and
 * mirroring.
 */
package net.dorlazo.blackpowder.block;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class CannonBarrelBlock extends HorizontalDirectionalBlock {

    public CannonBarrelBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers the facing property, which the default state set in the constructor and every
        // later state need.
        builder.m_61104_(f_54117_);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Uses the same placement rule as CannonBreechBlock's m_5573_, so a barrel and a breech
        // placed from the same context get the same facing.
        return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }
}
