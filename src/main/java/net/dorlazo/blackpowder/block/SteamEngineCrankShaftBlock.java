/*
 * Block side of the steam-engine crank shaft. It keeps a horizontal FACING in its state, sets it
 * on placement from the context's direction passed through m_122424_, and keeps it consistent when
 * the block is rotated or mirrored. Like the boiler, it renders as a model, makes a
 * SteamEngineCrankShaftBlockEntity for its position and ticks that entity's serverTick only on the
 * server.
 */
package net.dorlazo.blackpowder.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.dorlazo.blackpowder.engine.SteamEngineCrankShaftBlockEntity;
import net.dorlazo.blackpowder.init.ModBlockEntities;

/**
 * Steam-engine crank shaft block. Its facing decides which block behind it feeds its power.
 */
public class SteamEngineCrankShaftBlock extends BaseEntityBlock {

    /**
     * Taken from HorizontalDirectionalBlock, so FACING holds only horizontal directions.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public SteamEngineCrankShaftBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The base constructor calls m_7926_ before this line, so FACING already exists when the
        // default is set to NORTH; NORTH stays until placement sets another facing.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Without FACING added here, the default state and every m_61124_(FACING, ...) call would
        // have no such property to set.
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Placement keeps every other property at its default and changes only FACING.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation turns only FACING, so a rotated structure keeps the shaft lined up with the
        // blocks it takes power from.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into the rotation it implies for the current facing, and the whole
        // state is rotated by that amount.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SteamEngineCrankShaftBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticks only on the server, and only when the type matches the registered crank shaft
        // type, the same way as the boiler block.
        if (level.f_46443_) return null;
        return m_152132_(type, ModBlockEntities.STEAM_ENGINE_CRANK_SHAFT.get(), SteamEngineCrankShaftBlockEntity::serverTick);
    }
}
