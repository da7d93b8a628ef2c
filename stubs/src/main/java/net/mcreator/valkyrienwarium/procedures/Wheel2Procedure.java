// Stand-in for the vehicles mod's Wheel2Procedure (another mod, absent here; not its real code): it keeps each call it gets.
package net.mcreator.valkyrienwarium.procedures;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class Wheel2Procedure {
    public static final List<Call> CALLS = new ArrayList<>();

    public record Call(double x, double y, double z, BlockState state) {}

    public static void execute(LevelAccessor world, double x, double y, double z, BlockState blockstate) {
        CALLS.add(new Call(x, y, z, blockstate));
    }
}
