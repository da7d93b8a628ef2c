/*
 * Helpers for driving the test world. load() runs the mod loader once per JVM and keeps its
 * temporary game directory. The other methods spawn players, place blocks the way a player would,
 * click items onto blocks, advance ticks, and filter the level's record log or its entities by
 * class.
 */
package net.dorlazo.blackpowder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** The host's side of a test: loads the mod once per test JVM and drives a stand-in world. */
public final class Host {
    private static Path gameDir;

    private Host() {}

    public static Path load(Dist dist) throws Exception {
        // Only the first call loads; later calls return the same directory even when a different
        // Dist is passed, so the side that loaded first stays in effect for the JVM.
        if (gameDir == null) {
            gameDir = Files.createTempDirectory("blackpowder");
            ModLoader.load(dist, gameDir);
        }
        return gameDir;
    }

    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(x, y, z);
        level.m_7967_(player);
        return player;
    }

    /** A player looking the given way places the block item against the block below pos. */
    public static void place(ServerLevel level, BlockPos pos, Block block, Direction looking) {
        ServerPlayer placer = new ServerPlayer(level);
        // yRot comes from the direction's m_122435_, so the placement context sees the placer
        // looking that way; CannonsTest relies on looking WEST giving an EAST-facing breech.
        placer.yRot = looking.m_122435_();
        ItemStack stack = new ItemStack(block);
        // The hit names the block below pos with face UP, so the placed block lands at pos itself.
        BlockHitResult hit = new BlockHitResult(Vec3.f_82478_, Direction.UP, pos.m_7495_(), false);
        ((BlockItem) stack.m_41720_()).m_40576_(new BlockPlaceContext(placer, InteractionHand.MAIN_HAND, stack, hit));
    }

    /** The player uses the stack on the block at pos. */
    public static InteractionResult use(ServerLevel level, ServerPlayer player, BlockPos pos, ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // The hit point is the centre of the top face of pos, (x + 0.5, y + 1, z + 0.5), the same
        // as a click on top of the block.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false);
        // The click goes through the block state's own use method; the stack stays in the player's
        // main hand between calls, so repeated calls keep using it up.
        return level.m_8055_(pos).m_60664_(level, player, InteractionHand.MAIN_HAND, hit);
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /**
     * Keeps only the log records of the given class and preserves their order, which CannonsTest
     * relies on when it reads sound pitches by index.
     */
    public static <T> List<T> logged(ServerLevel level, Class<T> type) {
        return level.log.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public static <T> List<T> entities(ServerLevel level, Class<T> type) {
        return level.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
