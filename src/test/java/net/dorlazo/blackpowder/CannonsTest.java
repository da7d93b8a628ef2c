/*
 * JUnit tests for the cannon family, run in the test host's world. The mod is loaded once for the
 * class, and each test gets a new level with a player at x = -9. The helpers build a breech at P
 * with barrels along EAST, click items onto it and read back its saved block-entity tag. fire() is
 * the shared check for a full shot: load, light, wait 19 quiet ticks, then expect exactly one
 * projectile of the expected class at the muzzle, with motion inside a spread tolerance. The
 * individual tests vary the breech type, ammo, charge, redstone, persistent aim and save/load.
 */
package net.dorlazo.blackpowder;

import static net.dorlazo.blackpowder.init.ModBlocks.*;
import static net.dorlazo.blackpowder.init.ModItems.*;
import static net.minecraft.world.InteractionResult.CONSUME;
import static net.minecraft.world.InteractionResult.PASS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dorlazo.blackpowder.block.CannonBreechBlock;
import net.dorlazo.blackpowder.entity.*;
import net.dorlazo.blackpowder.init.ModParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CannonsTest {
    /**
     * Every cannon is built at P, and every click and saved-tag read goes to this position.
     */
    private static final BlockPos P = new BlockPos(0, 64, 0);
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void load() throws Exception {
        Host.load(Dist.DEDICATED_SERVER);
    }

    @BeforeEach
    void fresh() {
        level = new ServerLevel();
        // shots() drops this player by identity, so every other entity counts as a fired
        // projectile.
        player = Host.player(level, -9, 64, 0);
    }

    @SafeVarargs
    private BlockEntity build(RegistryObject<Block> breech, RegistryObject<Block>... barrels) {
        // The breech always faces EAST, so barrel i stands at offset i + 1; a null entry leaves
        // that spot unset, which is how the overcharge test makes a gap at offsets 4 and 5.
        level.m_46597_(P, breech.get().m_49966_().m_61124_(CannonBreechBlock.FACING, Direction.EAST));
        for (int i = 0; i < barrels.length; i++) {
            if (barrels[i] != null) level.m_46597_(P.m_5484_(Direction.EAST, i + 1), barrels[i].get().m_49966_());
        }
        return level.m_7702_(P);
    }

    private InteractionResult use(ItemStack stack, int times) {
        InteractionResult r = null;
        // Only the last result is returned, so CONSUME after many clicks says only that the final
        // click was taken.
        for (int i = 0; i < times; i++) r = Host.use(level, player, P, stack);
        return r;
    }

    /**
     * A 64-item stack means a single click never runs out of items.
     */
    private InteractionResult use(Item item) { return use(new ItemStack(item, 64), 1); }

    /**
     * State is read through the block entity's saved tag, so the assertions check what would be
     * stored, not in-memory fields.
     */
    private CompoundTag saved() { return level.m_7702_(P).m_187482_(); }

    private int tag(String key) { return saved().m_128451_(key); }

    private List<Entity> shots() { return level.entities().stream().filter(e -> e != player).toList(); }

    /**
     * The direction is normalised and then scaled to power; aim(1, .15, 0, 2.15) gives a vector of
     * length 2.15 tilted slightly up toward +x.
     */
    private static Vec3 aim(double x, double y, double z, double power) { return new Vec3(x, y, z).m_82541_().m_82490_(power); }

    /** Loads powder and a ball, lit by flint unless a mortar ball: 20 ticks later, exactly one shot (6 sigma of spread). */
    private Entity fire(Item ball, int powder, Class<?> type, double muzzle, double up, Vec3 motion, float spread) {
        ItemStack gunpowder = new ItemStack(Items.f_42403_, powder), shot = new ItemStack(ball), flint = new ItemStack(Items.f_42409_);
        use(gunpowder, powder);
        assertEquals(CONSUME, use(shot, 1));
        // A mortar ball lights the mortar by itself, so the flint is never clicked and its damage
        // (m_41773_) is expected to stay 0; otherwise lighting must raise it to 1.
        boolean mortar = ball == MORTAR_BALL.get();
        if (!mortar) assertEquals(CONSUME, use(flint, 1));
        assertEquals(List.of(0, 0, mortar ? 0 : 1), List.of(gunpowder.m_41613_(), shot.m_41613_(), flint.m_41773_()));
        // A lit charge fires on its 20th tick: after 19 ticks there must be no projectile, and the
        // next tick must add exactly one.
        Host.tick(level, 19);
        assertEquals(List.of(), shots());
        level.tick();
        assertEquals(1, shots().size());
        Entity e = shots().get(0);
        assertSame(type, e.getClass());
        // The spawn point is the breech centre moved muzzle blocks along +x and up blocks higher.
        // Across these tests, muzzle equals the number of counted barrels plus 1.5; three barrels
        // give 4.5, so x = 5.0.
        assertEquals(new Vec3(0.5 + muzzle, 64 + up, 0.5), e.m_20182_());
        // The tolerance is 0.045 * spread * speed; with spread 4 and speed 2.15, the motion may be
        // off by up to about 0.387.
        assertEquals(0, e.m_20184_().m_82546_(motion).m_82553_(), 0.045 * spread * motion.m_82553_());
        return e;
    }

    @Test
    void cannonPlacedFacingAwayFiresOneBallFromItsMuzzleAndCoolsDown() {
        Host.place(level, P, CANNON_BREECH.get(), Direction.WEST);
        // A player looking WEST places a breech that faces EAST, toward the barrels added next.
        assertEquals(Direction.EAST, level.m_8055_(P).m_61143_(CannonBreechBlock.FACING));
        for (int i = 1; i <= 3; i++) level.m_46597_(P.m_5484_(Direction.EAST, i), (i < 3 ? CANNON_BARREL : CANNON_BARREL_END).get().m_49966_());
        fire(CANNON_BALL.get(), 5, CannonBallProjectileEntity.class, 4.5, 0.6, aim(1, .15, 0, 2.15), 4);
        // Firing empties the powder and starts a 50-tick cooldown, and the Loaded flag reads
        // false.
        assertEquals(List.of(0, 50), List.of(tag("PowderLoaded"), tag("Cooldown")));
        assertFalse(saved().m_128471_("Loaded"));
        assertTrue(Host.logged(level, Level.Particles.class).stream().anyMatch(p -> p.type() == ModParticles.WHITE_SMOKE.get()));
        // During the cooldown both a ball and powder are refused. After 49 more ticks powder is
        // still refused, and one more tick ends the 50-tick cooldown.
        assertEquals(PASS, use(CANNON_BALL.get()));
        Host.tick(level, 49);
        assertEquals(PASS, use(Items.f_42403_));
        level.tick();
        assertEquals(CONSUME, use(Items.f_42403_));
    }

    @Test
    void bombardAndSmallCannonTakeOnlyTheirOwnBallsAndBarrels() {
        build(BOMBARD_BREECH, BOMBARD_BARREL, BOMBARD_BARREL_END, CANNON_BARREL);
        use(new ItemStack(Items.f_42403_, 10), 10);
        assertEquals(PASS, use(CANNON_BALL.get()));
        assertEquals(PASS, use(SMALL_CANNON_BALL.get()));
        // The bombard's 10 powder went in by hand, so fire gets 0. Only the two bombard barrels
        // count (2 + 1.5 = 3.5 muzzle); the trailing cannon barrel does not. The expected speed is
        // 1.8 * 1.15 = 2.07.
        fire(LARGE_CANNON_BALL.get(), 0, LargeCannonBallProjectileEntity.class, 3.5, 0.6, aim(1, .15, 0, 1.8 * 1.15), 5);
        fresh();
        build(SMALL_BREECH, SMALL_BARREL, CANNON_BARREL);
        use(new ItemStack(Items.f_42403_, 3), 3);
        assertEquals(PASS, use(CANNON_BALL.get()));
        assertEquals(PASS, use(LARGE_CANNON_BALL.get()));
        // The small breech counts only its own barrel (muzzle 2.5); with 3 powder the speed is
        // 1.45 * 0.9 = 1.305, within 0.045 * 2.5 * 1.305 ≈ 0.147.
        fire(HEATED_SMALL_CANNON_BALL.get(), 0, HeatedSmallCannonBallProjectileEntity.class, 2.5, 0.6, aim(1, .15, 0, 1.45 * .9), 2.5F);
    }

    @Test
    void mortarBallLightsTheMortarAtOnceAndItFiresUpward() {
        build(MORTAR);
        // The mortar fires from its own block (muzzle 0), 1.1 higher, steeply upward along (1,
        // 1.3, 0) at speed 1.1; a 60-tick cooldown then refuses a new ball.
        fire(MORTAR_BALL.get(), 0, MortarBallProjectileEntity.class, 0, 1.1, aim(1, 1.3, 0, 1.1), 8);
        assertEquals(60, tag("Cooldown"));
        assertEquals(PASS, use(MORTAR_BALL.get()));
    }

    @Test
    void hwachaWithAChamberBehindFiresItsArrowsOneATick() {
        Host.place(level, P, HWACHA.get(), Direction.WEST);
        ItemStack arrows = new ItemStack(HWACHA_ARROW.get(), 5), flint = new ItemStack(Items.f_42409_);
        use(arrows, 5);
        assertEquals(0, arrows.m_41613_());
        assertEquals(CONSUME, use(flint, 1));
        // Without a chamber the flint click still returns CONSUME, but the flint is not damaged
        // and no fuse starts.
        assertEquals(List.of(0, 0), List.of(flint.m_41773_(), tag("FuseTicks")));
        // The chamber goes on the WEST side, behind a hwacha placed while looking WEST; after
        // that, one flint click lights it and takes 1 damage.
        level.m_46597_(P.m_121945_(Direction.WEST), HWACHA_CHAMBER.get().m_49966_());
        use(flint, 1);
        assertEquals(1, flint.m_41773_());
        assertEquals(PASS, use(HWACHA_ARROW.get()));
        Host.tick(level, 19);
        // Counts are checked before each tick: none after the first 19, then one more arrow on
        // each tick up to 5, and the last tick adds none.
        for (int n = 0; n <= 6; n++) {
            assertEquals(Math.min(n, 5), Host.entities(level, HwachaArrowEntity.class).size());
            level.tick();
        }
        assertEquals(5 + 60 - 6, tag("Cooldown"));
        assertEquals(PASS, use(HWACHA_ARROW.get()));
    }

    @Test
    void loadingStopsAtTheLimitsAndABallNeedsPowderAndAnEmptyBreech() {
        build(CANNON_BREECH);
        // Setting f_35937_ keeps the one-item powder stack from running out: after 21 clicks its
        // count is still 1.
        player.m_150110_().f_35937_ = true;
        ItemStack powder = new ItemStack(Items.f_42403_);
        assertEquals(PASS, use(CANNON_BALL.get()));
        // Powder stops at 20: twenty clicks are taken and the 21st passes.
        assertEquals(CONSUME, use(powder, 20));
        assertEquals(PASS, use(powder, 1));
        assertEquals(List.of(1, 20), List.of(powder.m_41613_(), tag("PowderLoaded")));
        // Loading sounds rise in pitch: the first is 0.46, the tenth has reached 1.0, and it stays
        // 1.0 through the twentieth.
        List<Float> pitch = Host.logged(level, Level.Sound.class).stream().map(Level.Sound::pitch).toList();
        assertEquals(0.46, pitch.get(0), 1e-6);
        assertEquals(1.0, pitch.get(9), 1e-6);
        assertEquals(1.0, pitch.get(19), 1e-6);
        assertEquals(CONSUME, use(CANNON_BALL.get()));
        // With a ball already in the breech, a second ball of any kind is refused.
        assertEquals(PASS, use(HEATED_CANNON_BALL.get()));

        fresh();
        build(HWACHA);
        ItemStack arrows = new ItemStack(HWACHA_ARROW.get(), 64);
        // The hwacha takes up to 49 arrows; the 50th click passes, leaving 64 - 49 = 15 in the
        // stack.
        assertEquals(CONSUME, use(arrows, 49));
        assertEquals(PASS, use(arrows, 1));
        assertEquals(List.of(15, 49), List.of(arrows.m_41613_(), tag("LoadedArrows")));
    }

    @Test
    void onlyAChargedLoadedIdleCannonLightsByFlintOrRedstone() {
        build(CANNON_BREECH);
        ItemStack flint = new ItemStack(Items.f_42409_);
        BlockPos north = P.m_121945_(Direction.NORTH);
        use(Items.f_42403_);
        // With powder but no ball, neither the redstone block to the north nor the flint click
        // starts the fuse, though the click still returns CONSUME and plays the asserted sound.
        level.m_46597_(north, Blocks.f_50330_.m_49966_());
        assertEquals(CONSUME, use(flint, 1));
        List<Level.Sound> sounds = Host.logged(level, Level.Sound.class);
        assertSame(SoundEvents.f_11942_, sounds.get(sounds.size() - 1).sound());
        assertEquals(0, tag("FuseTicks"));
        level.m_46597_(north, Blocks.f_50016_.m_49966_());
        use(CANNON_BALL.get());
        // Once powder and a ball are in, placing the redstone again starts a 20-tick fuse straight
        // away, with no tick in between.
        level.m_46597_(north, Blocks.f_50330_.m_49966_());
        assertEquals(20, tag("FuseTicks"));
        level.tick();
        // When already lit, a flint click returns CONSUME but does not damage the flint, and new
        // redstone on the south side does not reset the fuse, which reads 19 after one tick.
        assertEquals(CONSUME, use(flint, 1));
        level.m_46597_(P.m_121945_(Direction.SOUTH), Blocks.f_50330_.m_49966_());
        assertEquals(List.of(0, 19), List.of(flint.m_41773_(), tag("FuseTicks")));
    }

    @Test
    void overchargedShotFiresThenDestroysBreechAndBarrelsUpToTheGap() {
        // Barrels stand at offsets 1 to 3, with a gap at 4 and 5 and another barrel at 6. 11
        // powder against the usual 5 scales the speed by the square root of the ratio: 2.15 *
        // sqrt(11/5) ≈ 3.19.
        build(CANNON_BREECH, CANNON_BARREL, CANNON_BARREL, CANNON_BARREL, null, null, CANNON_BARREL);
        fire(CANNON_BALL.get(), 11, CannonBallProjectileEntity.class, 4.5, 0.6, aim(1, .15, 0, 2.15 * Math.sqrt(11 / 5.0)), 4);
        // Offsets 0 to 3 become empty, the barrel past the gap survives, and exactly one radius-2
        // explosion is logged at the breech centre.
        for (int i = 0; i <= 3; i++) assertTrue(level.m_8055_(P.m_5484_(Direction.EAST, i)).m_60795_(), "block " + i);
        assertTrue(level.m_8055_(P.m_5484_(Direction.EAST, 6)).m_60713_(CANNON_BARREL.get()));
        assertEquals(List.of(new Level.Explosion(0.5, 64.5, 0.5, 2F)), Host.logged(level, Level.Explosion.class));

        fresh();
        build(MORTAR);
        ItemStack powder = new ItemStack(Items.f_42403_, 21);
        // The mortar takes 20 of the 21 powder; with that charge it fires at 2.2 and then its own
        // block is gone.
        use(powder, 21);
        assertEquals(1, powder.m_41613_());
        fire(MORTAR_BALL.get(), 0, MortarBallProjectileEntity.class, 0, 1.1, aim(1, 1.3, 0, 2.2), 8);
        assertTrue(level.m_8055_(P).m_60795_());
    }

    @Test
    void persistentAimTurnsTheShotAndTheProjectileLibDoublesItsSpeed() {
        // The persistent-data keys Z = 1 and Pitch = 0.5 turn the shot to (1, 0.5, 1). With the
        // projectile library marked loaded, the one-barrel speed of 1.45 doubles to 2.9.
        CompoundTag aim = build(CANNON_BREECH, CANNON_BARREL).getPersistentData();
        aim.m_128347_("Z", 1);
        aim.m_128347_("Pitch", 0.5);
        ModList.get().setLoaded("ritchiesprojectilelib", true);
        try {
            fire(CANNON_BALL.get(), 5, CannonBallProjectileEntity.class, 2.5, 0.6, aim(1, .5, 1, 2 * 1.45), 4);
        } finally {
            ModList.get().setLoaded("ritchiesprojectilelib", false);
        }
    }

    @Test
    void breechAndHwachaStateSurvivesSaveAndLoad() {
        BlockEntity be = build(CANNON_BREECH);
        // The Z aim is stored in persistent data, then a heated ball is loaded and lit, and 5
        // ticks pass before the tag is saved.
        be.getPersistentData().m_128347_("Z", 1);
        use(Items.f_42403_);
        use(HEATED_CANNON_BALL.get());
        use(new ItemStack(Items.f_42409_), 1);
        Host.tick(level, 5);
        CompoundTag saved = be.m_187482_();
        fresh();
        // A new breech loaded from that tag resumes the fuse: 5 + 14 = 19 ticks give no shot, the
        // 20th fires the heated ball, and a z motion above 0.2 shows the Z aim was kept too.
        build(CANNON_BREECH).m_142466_(saved);
        Host.tick(level, 14);
        assertEquals(List.of(), shots());
        level.tick();
        assertSame(HeatedCannonBallProjectileEntity.class, shots().get(0).getClass());
        assertTrue(shots().get(0).m_20184_().f_82481_ > 0.2);

        be = build(HWACHA);
        use(new ItemStack(HWACHA_ARROW.get(), 3), 3);
        // The same type makes a new block entity for the same position and state; loaded from the
        // hwacha's tag, it must report the 3 arrows.
        BlockEntity copy = be.m_58903_().m_155264_(P, be.m_58900_());
        copy.m_142466_(be.m_187482_());
        assertEquals(3, copy.m_187482_().m_128451_("LoadedArrows"));
    }
}
