package net.dorlazo.blackpowder.engine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.dorlazo.blackpowder.block.SteamEngineCrankShaftBlock;
import net.dorlazo.blackpowder.init.ModBlockEntities;
import net.dorlazo.blackpowder.init.ModBlocks;

/**
 * Steam-engine crank shaft: combines the KineticPower of a same-facing block
 * behind it with the PistonPower of the boiler above into one KineticPower,
 * capped at 400.
 */
public class SteamEngineCrankShaftBlockEntity extends BlockEntity {
    /** Cap on the combined kinetic power. */
    private static final double MAX = 400.0;

    public SteamEngineCrankShaftBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STEAM_ENGINE_CRANK_SHAFT.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state,
                                  SteamEngineCrankShaftBlockEntity be) {
        Direction facing = state.m_61143_(SteamEngineCrankShaftBlock.FACING);

        // Upstream input: only from the block behind, and only if it faces the same way.
        double upstream = 0.0;
        // A block with neither a facing nor an axis property reads as NORTH, so a north-facing
        // shaft accepts input from it.
        BlockPos behind = pos.m_121945_(facing.m_122424_());
        BlockState behindState = level.m_8055_(behind);
        if (EngineNbt.facingOf(behindState) == facing) {
            // Negative stored values are clamped to 0, so they can't subtract power.
            upstream = Math.max(0.0, EngineNbt.read(level, behind, "KineticPower"));
        }

        // Piston output from the boiler above.
        BlockPos above = pos.m_7494_();
        double piston = 0.0;
        if (level.m_8055_(above).m_60713_(ModBlocks.STEAM_ENGINE_BOILER.get())) {
            piston = Math.max(0.0, EngineNbt.read(level, above, "PistonPower"));
        }

        double kinetic;
        if (piston > 0.0) {
            // Boiler working: its output adds to the upstream input.
            kinetic = Math.min(piston + upstream, MAX);
        } else if (upstream > 0.0) {
            // Boiler idle: pass the upstream input through.
            kinetic = Math.min(upstream, MAX);
        } else {
            kinetic = 0.0;
        }
        // Written every tick, including 0, for the next same-facing block in front to read as its
        // upstream.
        be.getPersistentData().m_128347_("KineticPower", kinetic);
        be.m_6596_();
    }
}
