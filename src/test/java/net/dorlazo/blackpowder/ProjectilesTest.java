/*
 * Drives mod projectiles through a test ServerLevel tick by tick and checks what they leave:
 * explosions, cleared blocks, fire, fragments, sounds, particles, damage and status effects. Each
 * test builds a fresh level, lays out blocks with fill, launches an entity with spawn at a set
 * per-tick motion, advances with Host.tick, and then inspects what Host.logged recorded or which
 * blocks and entities remain. load registers a crusty_chunks fragment type before any test so that
 * thrown fragments can be counted; the steel test likewise registers its own block and tag entry.
 */
package net.dorlazo.blackpowder;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Supplier;

import net.dorlazo.blackpowder.entity.SmokingArrowEntity;
import net.dorlazo.blackpowder.init.ModEntities;
import net.dorlazo.blackpowder.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProjectilesTest {
    /**
     * Wall and floor material; tests compare against it to tell untouched blocks from cleared
     * ones.
     */
    private static final Block STONE = Blocks.f_50069_;
    /**
     * Kept so fragments can match entities by type identity against the type registered in load.
     */
    static EntityType<Arrow> fragment;

    // crusty_chunks' fragment entity is present here, so impacts throw fragments
    @BeforeAll
    static void load() throws Exception {
        Host.load(Dist.DEDICATED_SERVER);
        fragment = EntityType.Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20712_("huge_fragment");
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("crusty_chunks", "huge_fragment"), fragment);
    }

    private static void fill(ServerLevel level, int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) level.m_46597_(p, block.m_49966_());
    }

    /**
     * dx, dy, dz are the motion per tick, and every test's timing depends on them: a ball at x 7.5
     * moving 2 per tick is at 9.5 after one tick and meets the wall face at x 10 during the
     * second.
     */
    private static Entity spawn(ServerLevel level, Supplier<? extends EntityType<?>> type, double x, double y, double z, double dx, double dy, double dz) {
        Entity e = type.get().m_20615_(level);
        e.m_6034_(x, y, z);
        e.m_20334_(dx, dy, dz);
        level.m_7967_(e);
        return e;
    }

    private static boolean is(ServerLevel level, int x, int y, int z, Block block) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60713_(block);
    }

    /**
     * Host.logged returns the events recorded in this level in order, so index 0 is the first one
     * logged.
     */
    private static List<Level.Explosion> blasts(ServerLevel level) { return Host.logged(level, Level.Explosion.class); }

    private static long sounds(ServerLevel level, SoundEvent sound) {
        return Host.logged(level, Level.Sound.class).stream().filter(s -> s.sound() == sound).count();
    }

    /**
     * Counts only entities of the type registered in load; the fired projectile itself is never
     * included.
     */
    private static long fragments(ServerLevel level) {
        return level.entities().stream().filter(e -> e.m_6095_() == fragment).count();
    }

    @Test
    void cannonBallExplodesAtAStoneWallLeavingAHoleWithoutDrops() {
        ServerLevel level = new ServerLevel();
        fill(level, 10, 60, -3, 13, 70, 3, STONE);
        // The wall spans x 10 to 13, so after the first tick the ball is still short of it: no
        // blast yet, and the first logged particle must be of type f_123762_.
        Entity ball = spawn(level, ModEntities.CANNON_BALL_PROJECTILE, 7.5, 65.5, 0.5, 2, 0, 0);
        Host.tick(level, 1);
        assertEquals(ParticleTypes.f_123762_, Host.logged(level, Level.Particles.class).get(0).type());
        assertTrue(blasts(level).isEmpty());
        Host.tick(level, 1);
        assertTrue(ball.m_213877_());
        assertEquals(1, blasts(level).size());
        assertEquals(1.5F, blasts(level).get(0).radius());
        // 9.95 is 0.05 short of the wall face at x 10, which the second tick's move would have
        // crossed.
        assertEquals(9.95, blasts(level).get(0).x(), 0.01);
        assertEquals(1, sounds(level, SoundEvents.f_11913_));
        // (11,65,0), (10,67,0): beyond the blast, inside the no-drop break of radius 2
        assertTrue(is(level, 10, 65, 0, Blocks.f_50016_) && is(level, 11, 65, 0, Blocks.f_50016_) && is(level, 10, 67, 0, Blocks.f_50016_));
        assertTrue(is(level, 12, 65, 0, STONE) && is(level, 10, 68, 0, STONE));
        // Five more ticks let the fragments appear; the ball is already removed, so all six
        // remaining entities must be fragments.
        Host.tick(level, 5);
        assertEquals(6, level.entities().size());
        assertEquals(6, fragments(level));
    }

    @Test
    void cannonBallThatStrikesAPlayerExplodesThere() {
        ServerLevel level = new ServerLevel();
        // No blocks here, so the only thing in the ball's path is the player three blocks ahead;
        // hitting it within three ticks must remove the ball and log exactly one blast.
        Host.player(level, 10.5, 65, 0.5);
        Entity ball = spawn(level, ModEntities.CANNON_BALL_PROJECTILE, 7.5, 65.5, 0.5, 2, 0, 0);
        Host.tick(level, 3);
        assertTrue(ball.m_213877_());
        assertEquals(1, blasts(level).size());
    }

    @Test
    void heatedBallsScatterFireAroundAndSetNearbyEntitiesOnFire() {
        // Pairs each heated ball with the half-width of the square around the impact column in
        // which its fire blocks may appear.
        Object[][] cases = {{ModEntities.HEATED_CANNON_BALL_PROJECTILE, 2},
                {ModEntities.HEATED_LARGE_CANNON_BALL_PROJECTILE, 4}, {ModEntities.HEATED_SMALL_CANNON_BALL_PROJECTILE, 1}};
        for (Object[] c : cases) {
            ServerLevel level = new ServerLevel();
            fill(level, -7, 64, -7, 7, 64, 7, STONE);
            // near is 1 block across from the impact column at x 0.5 and must end up burning; far
            // is 5 across and must not.
            ServerPlayer near = Host.player(level, 1.5, 65, 0.5), far = Host.player(level, 5.5, 65, 0.5);
            spawn(level, (Supplier<EntityType<?>>) c[0], 0.5, 66.5, 0.5, 0, -1, 0);
            Host.tick(level, 3);
            int half = (int) c[1], fires = 0;
            // Scans a box wider than the largest allowed square so that fire placed outside the
            // square is still found and fails the bounds check; each fire must sit on the floor
            // top at y 65.
            for (BlockPos p : BlockPos.m_121940_(new BlockPos(-8, 62, -8), new BlockPos(8, 68, 8))) {
                if (!level.m_8055_(p).m_60713_(Blocks.f_50083_)) continue;
                fires++;
                assertTrue(Math.abs(p.m_123341_()) <= half && Math.abs(p.m_123343_()) <= half && p.m_123342_() == 65, "" + p);
            }
            // the small ball's fire spots mostly lie inside its blast
            if (half > 1) assertTrue(fires > 0);
            assertTrue(near.m_6060_());
            assertFalse(far.m_6060_());
        }
    }

    @Test
    void largeMortarAndSmallBallsBlastWithTheirOwnSize() {
        // Each case gives the expected blast radius, the reach r checked for cleared and intact
        // blocks, and the expected fragment count.
        Object[][] cases = {{ModEntities.LARGE_CANNON_BALL_PROJECTILE, 3.75F, 3, 16},
                {ModEntities.MORTAR_BALL_PROJECTILE, 2.5F, 2, 6}, {ModEntities.SMALL_CANNON_BALL_PROJECTILE, 1.0F, 1, 6}};
        for (Object[] c : cases) {
            ServerLevel level = new ServerLevel();
            fill(level, -6, 58, -6, 6, 64, 6, STONE);
            // lands at (0.01, 65.05, 0.01); the break around block (0,65,0) reaches past the blast on +x
            spawn(level, (Supplier<EntityType<?>>) c[0], 0.01, 66.5, 0.01, 0, -1, 0);
            Host.tick(level, 3);
            int r = (int) c[2];
            String m = "reach " + r;
            assertEquals(List.of(c[1]), blasts(level).stream().map(Level.Explosion::radius).toList(), m);
            // r / 2 is integer division, so the cleared spots checked are (3,64,1), (2,64,1) and
            // (1,64,0) for the three cases, while one block further along x must still be stone.
            assertTrue(is(level, r, 64, r / 2, Blocks.f_50016_), m);
            assertTrue(is(level, r + 1, 64, 0, STONE), m);
            assertEquals((int) c[3], fragments(level), m);
        }
    }

    @Test
    void hwachaArrowHurtsWithinThreeBlocksAndLeavesAStuckArrowWithoutExplosion() {
        ServerLevel level = new ServerLevel();
        fill(level, -5, 64, -5, 5, 64, 5, STONE);
        ServerPlayer near = Host.player(level, 2.0, 65, 0.5), far = Host.player(level, 3.7, 65, 0.5);
        Entity arrow = spawn(level, ModEntities.HWACHA_ARROW_PROJECTILE, 0.5, 66.5, 0.5, 0, -1, 0);
        Host.tick(level, 10);
        assertTrue(arrow.m_213877_());
        assertTrue(blasts(level).isEmpty());
        assertEquals(0, fragments(level));
        // near stands 1.5 across from the arrow's landing column at x 0.5, so the damage is 4 + 8
        // × (1 − 1.5 / 3) = 8 and health goes from 20 to 12.
        assertEquals(20 - (4 + 8 * (1 - 1.5 / 3)), near.m_21223_(), 0.01);
        assertEquals(20, far.m_21223_()); // 3.2 away: inside the search box, beyond the 3-block radius
        // The hwacha projectile is gone and exactly one Arrow remains, flagged by f_36703_ and
        // resting on the floor top at y 65.05.
        List<Arrow> stuck = Host.entities(level, Arrow.class);
        assertEquals(1, stuck.size());
        assertTrue(stuck.get(0).f_36703_);
        assertEquals(65.05, stuck.get(0).m_20186_(), 0.01);
    }

    @Test
    void smokingArrowSmokesWhileStuckAndIsGoneAfter600TicksInTheGround() {
        ServerLevel level = new ServerLevel();
        level.m_46597_(new BlockPos(0, 64, 0), STONE.m_49966_());
        Host.player(level, 5, 65, 0);
        SmokingArrowEntity arrow = new SmokingArrowEntity(ModEntities.SMOKING_ARROW.get(), level);
        arrow.m_6034_(0.5, 67.5, 0.5);
        arrow.m_20334_(0, -0.6, 0);
        level.m_7967_(arrow);
        // Pickup is checked right after spawning, before any tick.
        assertEquals(AbstractArrow.Pickup.DISALLOWED, arrow.f_36705_);
        Host.tick(level, 3);
        assertTrue(Host.logged(level, Level.Particles.class).isEmpty()); // no smoke in flight
        Host.tick(level, 1); // lands on tick 4
        assertTrue(arrow.f_36703_);
        // After tick 602 the arrow has spent 599 ticks in the ground counting the landing tick 4;
        // the next tick is the 600th and must remove it. Since nothing was logged in flight, all
        // 75 particles come from the stuck phase.
        Host.tick(level, 598);
        assertFalse(arrow.m_213877_());
        assertEquals(75, Host.logged(level, Level.Particles.class).stream().filter(p -> p.type() == ParticleTypes.f_123777_).count());
        Host.tick(level, 1);
        assertTrue(arrow.m_213877_());
    }

    @Test
    void carriedBallsSlowThePlayerAndHeatedBallsHurtEvery30Ticks() {
        ServerLevel level = new ServerLevel();
        // Each case is an item, the expected amplifier of the f_19597_ effect on the carrier, and
        // 1 if the item hurts the carrier or 0 if not.
        Object[][] cases = {{ModItems.CANNON_BALL, 1, 0}, {ModItems.LARGE_CANNON_BALL, 3, 0}, {ModItems.MORTAR_BALL, 3, 0},
                {ModItems.HEATED_CANNON_BALL, 1, 1}, {ModItems.HEATED_LARGE_CANNON_BALL, 3, 1}};
        ServerPlayer[] players = new ServerPlayer[cases.length];
        for (int i = 0; i < cases.length; i++) {
            // Players stand 4 blocks apart and each gets only its own item, in inventory slot 9.
            players[i] = Host.player(level, i * 4, 64, 0);
            players[i].m_150109_().m_6836_(9, new ItemStack(((Supplier<Item>) cases[i][0]).get()));
        }
        // By tick 45 a heated item has taken 1 point of health and by tick 60 a second one,
        // consistent with one hit every 30 ticks.
        Host.tick(level, 45);
        for (int i = 0; i < cases.length; i++) {
            assertEquals(cases[i][1], players[i].m_21124_(MobEffects.f_19597_).m_19564_(), "" + i);
            assertEquals(20 - (int) cases[i][2], players[i].m_21223_(), "" + i);
        }
        Host.tick(level, 15);
        for (int i = 0; i < cases.length; i++) assertEquals(20 - 2 * (int) cases[i][2], players[i].m_21223_());
        // Emptying the slot must let the effect lapse; 20 ticks later m_21124_ returns null.
        players[0].m_150109_().m_6836_(9, ItemStack.f_41583_);
        Host.tick(level, 20);
        assertNull(players[0].m_21124_(MobEffects.f_19597_));
    }

    @Test
    void steelRicochetsAtMostSixTimesThenTheBallExplodes() {
        ServerLevel level = new ServerLevel();
        // Two identical blocks: one is marked only by the forge:storage_blocks/steel tag and the
        // other only by being registered as crusty_chunks:steel_block, so both ways of recognising
        // steel are covered.
        Block tagged = new Block(Properties.m_284310_().m_60913_(5F, 6F)), named = new Block(Properties.m_284310_().m_60913_(5F, 6F));
        BlockTags.create(new ResourceLocation("forge", "storage_blocks/steel")).add(tagged);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("crusty_chunks", "steel_block"), named);
        fill(level, 0, 60, -2, 0, 70, 2, tagged);
        fill(level, 8, 60, -2, 8, 70, 2, named);
        // Starting between the two walls at 40 blocks per tick, the ball bounces back and forth;
        // six ricochet sounds must be logged before it blasts 0.05 short of the wall at x 8.
        Entity ball = spawn(level, ModEntities.CANNON_BALL_PROJECTILE, 4.5, 65.5, 0.5, 40, 0, 0);
        Host.tick(level, 16);
        assertTrue(ball.m_213877_());
        assertEquals(6, sounds(level, SoundEvents.f_11668_));
        assertEquals(1, blasts(level).size());
        assertEquals(7.95, blasts(level).get(0).x(), 0.01);
    }

    @Test
    void woodIsPiercedFourBlocksDeepAndTheFifthDetonatesTheBall() {
        ServerLevel level = new ServerLevel();
        Block woodSound = new Block(Properties.m_284310_().m_60913_(2F, 3F).m_60918_(SoundType.f_56736_));
        // The row runs from x 10 to 16; index 2 is a plain block given only SoundType f_56736_,
        // showing that this sound type alone is enough to be pierced.
        Block[] row = {Blocks.f_49999_, Blocks.f_50705_, woodSound, Blocks.f_50705_, Blocks.f_50705_, Blocks.f_50705_, STONE};
        for (int i = 0; i < row.length; i++) level.m_46597_(new BlockPos(10 + i, 65, 0), row[i].m_49966_());
        Entity ball = spawn(level, ModEntities.CANNON_BALL_PROJECTILE, 7.5, 65.5, 0.5, 2, 0, 0);
        Host.tick(level, 2);
        // Within two ticks the ball clears the first four blocks at x 10 to 13 and is still alive
        // with no blast, while the fifth block at x 14 is still in place.
        for (int x = 10; x <= 13; x++) assertTrue(is(level, x, 65, 0, Blocks.f_50016_), "" + x);
        assertTrue(is(level, 14, 65, 0, Blocks.f_50705_));
        assertFalse(ball.m_213877_());
        assertTrue(blasts(level).isEmpty());
        Host.tick(level, 10);
        assertTrue(ball.m_213877_());
        assertEquals(1, blasts(level).size());
        // The blast lands at 14.5, the centre of the fifth block, not just short of a face as with
        // the stone wall.
        assertEquals(14.5, blasts(level).get(0).x(), 1e-9);
    }

    @Test
    void twoWaterBlocksAboveMakeTheBallFizzleAndOneDoesNot() {
        for (int depth = 1; depth <= 2; depth++) {
            ServerLevel level = new ServerLevel();
            level.m_46597_(new BlockPos(0, 64, 0), STONE.m_49966_());
            // The fill spans y 65 through 65 + depth, so depth 1 puts two f_49990_ blocks above
            // the stone and depth 2 puts three.
            fill(level, 0, 65, 0, 0, 65 + depth, 0, Blocks.f_49990_);
            Entity ball = spawn(level, ModEntities.CANNON_BALL_PROJECTILE, 0.5, 69.5, 0.5, 0, -1, 0);
            Host.tick(level, 20);
            assertTrue(ball.m_213877_());
            // At depth 1 the ball explodes as usual and throws six fragments; at depth 2 it logs
            // one f_11937_ sound instead and neither blasts nor throws fragments.
            assertEquals(depth == 1 ? 1 : 0, blasts(level).size(), "depth " + depth);
            assertEquals(depth == 1 ? 0 : 1, sounds(level, SoundEvents.f_11937_), "depth " + depth);
            assertEquals(depth == 1 ? 6 : 0, fragments(level), "depth " + depth);
        }
    }

    @Test
    void whistlePlaysOnceForAPlayerMoreThanThreeBelowWithin32Across() {
        // Each row is the player's x and y and the expected whistle count: 20 across and far below
        // is heard once, 33 across is past the 32 limit, and y 200 is above the ball.
        double[][] players = {{20, 64, 1}, {33, 64, 0}, {0, 200, 0}};
        for (double[] p : players) {
            ServerLevel level = new ServerLevel();
            Host.player(level, p[0] + 0.5, p[1], 0.5);
            spawn(level, ModEntities.CANNON_BALL_PROJECTILE, 0.5, 100.5, 0.5, 0, -0.5, 0);
            Host.tick(level, 20);
            assertEquals((long) p[2], sounds(level, SoundEvents.f_11930_), p[0] + "," + p[1]);
        }
    }
}
