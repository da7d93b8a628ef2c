/*
 * Runs the wooden wheel block in a world from Host, set up once for a dedicated server, and checks
 * three things: its tick hand-off to Wheel2Procedure, which happens only while valkyrien_dorlazo
 * reads as loaded; the muting of that mod's tirestress sound at a wheel; and its facing and shape.
 * Wheel2Procedure.CALLS is static, and only the first test adds to it.
 */
package net.dorlazo.blackpowder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;

import net.dorlazo.blackpowder.block.WoodenWheelBlock;
import net.dorlazo.blackpowder.init.ModBlocks;
import net.mcreator.valkyrienwarium.procedures.Wheel2Procedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WheelTest {
    private static final String VW = "valkyrien_dorlazo";

    @BeforeAll
    static void load() throws Exception {
        Host.load(Dist.DEDICATED_SERVER);
    }

    @Test
    void wheelHandsEachTickToTheVehiclesModOnlyWhileItIsLoaded() {
        ModList.get().setLoaded(VW, true);
        ServerLevel level = new ServerLevel();
        BlockState state = ModBlocks.WOODEN_WHEEL.get().m_49966_().m_61124_(WoodenWheelBlock.FACING, Direction.EAST);
        level.m_46597_(new BlockPos(3, 64, -2), state);
        Host.tick(level, 3);
        // Three ticks give three calls, each with the block coordinates widened to doubles rather
        // than the block centre.
        assertEquals(Collections.nCopies(3, new Wheel2Procedure.Call(3, 64, -2, state)), Wheel2Procedure.CALLS);
        ModList.get().setLoaded(VW, false);
        // Two ticks with the mod unloaded add nothing, so the count stays at 3.
        Host.tick(level, 2);
        assertEquals(3, Wheel2Procedure.CALLS.size());
        // It kept rescheduling meanwhile, so it resumes once the mod is there again.
        ModList.get().setLoaded(VW, true);
        Host.tick(level, 1);
        assertEquals(4, Wheel2Procedure.CALLS.size());
    }

    @Test
    void tireStressIsMutedOnlyAtAWoodenWheel() {
        ServerLevel level = new ServerLevel();
        level.m_46597_(new BlockPos(-1, 64, -1), ModBlocks.WOODEN_WHEEL.get().m_49966_());
        level.m_46597_(new BlockPos(1, 64, -1), Blocks.f_50705_.m_49966_());
        // Each sound plays at y 64.5, z -0.5. At x -0.5 the position floors into the wheel's block
        // and the sound is muted, while x 1.5 lands on the other block and the sound is kept.
        play(level, VW, "tirestress", -0.5);
        play(level, VW, "tirestress", 1.5);
        // At the wheel, a sound with another namespace or another path is still kept.
        play(level, "other", "tirestress", -0.5);
        play(level, VW, "horn", -0.5);
        assertEquals(List.of(new ResourceLocation(VW, "tirestress"), new ResourceLocation("other", "tirestress"), new ResourceLocation(VW, "horn")),
                Host.logged(level, Level.Sound.class).stream().map(s -> s.sound().m_11660_()).toList());
    }

    @Test
    void shapeIsTheTopSlabAlongItsFacing() {
        ServerLevel level = new ServerLevel();
        BlockPos ns = new BlockPos(0, 64, 0), ew = new BlockPos(2, 64, 0);
        Host.place(level, ns, ModBlocks.WOODEN_WHEEL.get(), Direction.NORTH);
        Host.place(level, ew, ModBlocks.WOODEN_WHEEL.get(), Direction.EAST);
        // Placing toward NORTH stores SOUTH, and turning that clockwise by 90 gives WEST.
        assertEquals(Direction.SOUTH, level.m_8055_(ns).m_61143_(WoodenWheelBlock.FACING));
        assertEquals(Direction.WEST, level.m_8055_(ns).m_60717_(Rotation.CLOCKWISE_90).m_61143_(WoodenWheelBlock.FACING));
        // The order is min x, y, z, then max x, y, z. The shape is a slab from y 0.75 to 1, full
        // length along the facing's axis and 0.25 to 0.75 across it.
        assertEquals(List.of(0.25, 0.75, 0.0, 0.75, 1.0, 1.0), box(level, ns));
        assertEquals(List.of(0.0, 0.75, 0.25, 1.0, 1.0, 0.75), box(level, ew));
    }

    private static void play(ServerLevel level, String namespace, String path, double x) {
        level.m_6263_(null, x, 64.5, -0.5, SoundEvent.m_262824_(new ResourceLocation(namespace, path)), SoundSource.BLOCKS, 1F, 1F);
    }

    private static List<Double> box(ServerLevel level, BlockPos pos) {
        AABB b = level.m_8055_(pos).m_60808_(level, pos).m_83215_();
        return List.of(b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_);
    }
}
