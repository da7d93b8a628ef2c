/*
 * Runs the wheel behaviour by handing a block's level, position and state to
 * Wheel2Procedure.execute.
 */
package net.dorlazo.blackpowder.wheel;

import net.mcreator.valkyrienwarium.procedures.Wheel2Procedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class DorlazoWheelBridge {

    private DorlazoWheelBridge() {
    }

    public static void tick(Level level, BlockPos pos, BlockState blockState) {
        // The procedure takes the position as three separate values read from pos, not as a
        // BlockPos.
        Wheel2Procedure.execute(
                level,
                pos.m_123341_(),
                pos.m_123342_(),
                pos.m_123343_(),
                blockState
        );
    }
}
