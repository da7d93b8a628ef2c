/*
 * Stores and reads double values in a block entity's persistent data by world position, and works
 * out which way a block points from its state properties. Engine blocks use it to pass power
 * values between neighbours without depending on each other's classes. A position with no block
 * entity reads as 0.0 and ignores writes.
 */
package net.dorlazo.blackpowder.engine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * NBT/level plumbing shared by the steam-engine blocks.
 */
public final class EngineNbt {
    private EngineNbt() {
    }

    /**
     * A missing block entity gives 0.0, so a caller cannot tell it apart from a stored zero.
     */
    public static double read(LevelAccessor level, BlockPos pos, String key) {
        BlockEntity be = level.m_7702_(pos);
        return be != null ? be.getPersistentData().m_128459_(key) : 0.0;
    }

    /**
     * The entity is not marked changed here, so a caller that needs the value saved must mark it
     * itself.
     */
    public static void write(LevelAccessor level, BlockPos pos, String key, double value) {
        BlockEntity be = level.m_7702_(pos);
        if (be != null) {
            be.getPersistentData().m_128347_(key, value);
        }
    }

    /**
     * The facing of a block, taken from its "facing" property, or from its
     * "axis" property with positive orientation; NORTH if it has neither.
     */
    public static Direction facingOf(BlockState state) {
        if (state.m_60734_().m_49965_().m_61081_("facing") instanceof DirectionProperty dp) {
            return state.m_61143_(dp);
        }
        // The first allowed value is checked to confirm that the enum holds Direction.Axis before
        // the unchecked cast below. For example, axis=Y gives UP, axis=X gives EAST and axis=Z
        // gives SOUTH.
        if (state.m_60734_().m_49965_().m_61081_("axis") instanceof EnumProperty<?> ep
                && ep.m_6908_().toArray()[0] instanceof Direction.Axis) {
            @SuppressWarnings("unchecked")
            EnumProperty<Direction.Axis> axisProp = (EnumProperty<Direction.Axis>) ep;
            return Direction.m_122387_(state.m_61143_(axisProp), Direction.AxisDirection.POSITIVE);
        }
        // Callers comparing facings treat a block that has neither property as facing NORTH.
        return Direction.NORTH;
    }
}
