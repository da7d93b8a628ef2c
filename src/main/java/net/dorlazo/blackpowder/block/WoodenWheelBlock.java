/*
 * A thin, horizontally facing wheel block with a block entity whose behaviour is a self-sustaining
 * scheduled tick. Placing it schedules a tick one game tick later. Each tick calls
 * DorlazoWheelBridge.tick when the "valkyrien_dorlazo" mod is loaded, then schedules the next, so
 * the chain keeps going whether or not that mod is present.
 */
package net.dorlazo.blackpowder.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fml.ModList;
import net.dorlazo.blackpowder.wheel.DorlazoWheelBridge;
import net.dorlazo.blackpowder.wheel.WoodenWheelBlockEntity;

public class WoodenWheelBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * The boxes are in pixels: an 8-wide, 4-tall strip in the top quarter spanning the full block
     * depth, along z for north/south and along x for east/west.
     */
    private static final VoxelShape SHAPE_NS = Block.m_49796_(4, 12, 0, 12, 16, 16);
    private static final VoxelShape SHAPE_EW = Block.m_49796_(0, 12, 4, 16, 16, 12);

    public WoodenWheelBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext ctx) {
        return switch (state.m_61143_(FACING)) {
            // Only east and west use the x-spanning box; north and south fall to the default.
            case EAST, WEST -> SHAPE_EW;
            default -> SHAPE_NS;
        };
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Like the hwacha, the wheel faces opposite to the placing player's horizontal look.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public void m_6807_(BlockState newState, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(newState, level, pos, oldState, isMoving);
        // This starts the chain; without the first scheduled tick the tick method never runs and
        // the bridge is never called.
        level.m_186460_(pos, this, 1);
    }

    // Reschedules itself every tick so the bridge runs continuously
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.m_213897_(state, level, pos, random);
        // The bridge is only touched when that mod is present.
        if (ModList.get().isLoaded("valkyrien_dorlazo")) {
            DorlazoWheelBridge.tick(level, pos, state);
        }
        // Rescheduling sits outside the mod check, so the chain doesn't stop when the mod is
        // absent.
        level.m_186460_(pos, this, 1);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new WoodenWheelBlockEntity(pos, state);
    }
}
