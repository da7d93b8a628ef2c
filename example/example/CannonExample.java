/*
 * Fires one cannon shot end to end outside a running game. It loads the mod as a dedicated server
 * into a temporary game directory, builds an east-facing breech with three barrels, and puts an 11
 * by 7 stone wall 30 blocks away. A player then clicks powder, a ball and a lighter onto the
 * breech, going through the breech block's own use path. The world is ticked up to 200 times,
 * watching for the first non-player entity and for its m_213877_ check to turn true. Afterwards
 * the logged explosions and the wall positions that are now empty are printed.
 */
package example;

import java.nio.file.Files;
import java.util.List;

import net.dorlazo.blackpowder.block.CannonBreechBlock;
import net.dorlazo.blackpowder.init.ModBlocks;
import net.dorlazo.blackpowder.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * Does the host's part for one shot: loads the mod, builds a cannon facing east with three barrels in
 * front of a stone wall, loads five gunpowder and a ball, lights it and ticks until the ball lands.
 */
public final class CannonExample {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER, Files.createTempDirectory("blackpowder"));
        ServerLevel level = new ServerLevel();
        BlockPos breech = new BlockPos(0, 64, 0);
        // The breech's default state gets FACING = EAST, so the barrels placed at offsets 1 to 3
        // along EAST stand in front of it, at x = 1, 2 and 3.
        level.m_46597_(breech, ModBlocks.CANNON_BREECH.get().m_49966_().m_61124_(CannonBreechBlock.FACING, Direction.EAST));
        for (int i = 1; i <= 3; i++) {
            level.m_46597_(breech.m_5484_(Direction.EAST, i), ModBlocks.CANNON_BARREL.get().m_49966_());
        }
        // The wall covers y 60..70 (11 rows) and z -3..3 (7 columns) at x = 30, which is 11 * 7 =
        // 77 positions; stone starts at that count and is lowered once for each position found
        // empty at the end.
        for (int y = 60; y <= 70; y++) {
            for (int z = -3; z <= 3; z++) level.m_46597_(new BlockPos(30, y, z), Blocks.f_50069_.m_49966_());
        }
        int stone = 11 * 7;

        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(-2, 64, 0);
        level.m_7967_(player);
        // Every click hits the top face of the breech at its centre, so each item is handled by
        // the breech block's use method and not by the item.
        BlockHitResult click = new BlockHitResult(new Vec3(0.5, 65, 0.5), Direction.UP, breech, false);
        // Order matters: the tests show a ball is refused before any powder is loaded, so powder
        // goes in first (five clicks sharing one stack of five), then the ball, then the lighter.
        use(level, player, new ItemStack(Items.f_42403_, 5), click, 5);
        use(level, player, new ItemStack(ModItems.CANNON_BALL.get()), click, 1);
        use(level, player, new ItemStack(Items.f_42409_), click, 1);

        Entity ball = null;
        // The 200-tick budget bounds the run; the tests show a lit cannon fires on its 20th tick,
        // which leaves the rest of the budget for the flight. If the ball is never removed, the
        // loop just ends and the wall is still counted.
        for (int tick = 1; tick <= 200; tick++) {
            level.tick();
            if (ball == null) {
                // The first entity other than the player is taken to be the ball, and the launch
                // line is printed only on the tick it first appears.
                ball = level.entities().stream().filter(e -> e != player).findFirst().orElse(null);
                if (ball != null) {
                    System.out.printf("tick %d: the ball leaves at (%.2f, %.2f, %.2f) at speed %.2f%n", tick,
                            ball.m_20185_(), ball.m_20186_(), ball.m_20189_(), ball.m_20184_().m_82553_());
                }
            } else if (ball.m_213877_()) {
                System.out.printf("tick %d: the ball lands at (%.2f, %.2f, %.2f)%n", tick,
                        ball.m_20185_(), ball.m_20186_(), ball.m_20189_());
                break;
            }
        }
        // The level log also holds other records such as sounds and particles, so only Explosion
        // entries are kept.
        List<Level.Explosion> blasts = level.log.stream().filter(o -> o instanceof Level.Explosion).map(o -> (Level.Explosion) o).toList();
        blasts.forEach(b -> System.out.printf("explosion of radius %.2f at (%.2f, %.2f, %.2f)%n", b.radius(), b.x(), b.y(), b.z()));
        for (int y = 60; y <= 70; y++) {
            // m_60795_ is the same empty-position check the tests use for destroyed blocks; if 5
            // positions are empty, for example, the line reads lost 5 and 72 left.
            for (int z = -3; z <= 3; z++) if (level.m_8055_(new BlockPos(30, y, z)).m_60795_()) stone--;
        }
        System.out.printf("the wall lost %d of its 77 stone blocks; %d left%n", 77 - stone, stone);
    }

    /**
     * The stack is put in the main hand once and then clicked times times, so when the block takes
     * one item per click (as the tests check for powder) the count falls across the calls.
     */
    private static void use(ServerLevel level, ServerPlayer player, ItemStack stack, BlockHitResult click, int times) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        for (int i = 0; i < times; i++) level.m_8055_(click.m_82425_()).m_60664_(level, player, InteractionHand.MAIN_HAND, click);
    }
}
