package net.dorlazo.blackpowder.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.dorlazo.blackpowder.init.ModItems;
import net.dorlazo.blackpowder.util.DorlazoFx;

/**
 * Base explosive cannon ball. The other cannon, mortar and arrow projectiles extend this
 * and tune their impact through the protected hooks, so they never duplicate the
 * impact / detonate logic. The round can't be picked up; its item form comes from
 * {@link #ammoItem()}.
 */
public class CannonBallProjectileEntity extends AbstractArrow implements ItemSupplier {

    /** Blast tuning per tier — overridden by subclasses. */
    protected double blastPower() { return 6.0D; }
    /** Vanilla explosion radius. */
    protected float explosionRadius() { return 1.5F; }

    /**
     * Blocks in this tag make the round ricochet instead of detonate.
     */
    private static final TagKey<Block> STEEL_BLOCKS =
            TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge", "storage_blocks/steel"));

    /**
     * Compared with "<", so a round makes at most 6 ricochets. The seventh steel hit falls through
     * to the normal impact path.
     */
    private static final int MAX_BOUNCES = 6;         // steel ricochets before it finally pops
    /**
     * woodPierced is never reset, so this budget covers the round's whole flight, not one wall.
     */
    private static final int MAX_WOOD_PIERCE = 4;     // wood blocks punched through before it pops

    private int bounces = 0;
    private int woodPierced = 0;
    /**
     * Set once the whistle plays, so each round whistles at most once.
     */
    private boolean whistled = false;

    /**
     * Every constructor sets the same pickup rule; a new constructor has to set it too.
     */
    public CannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, Level level) {
        super(type, level);
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
    }

    public CannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
    }

    public CannonBallProjectileEntity(EntityType<? extends CannonBallProjectileEntity> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
    }

    /** The ammo item this projectile corresponds to. */
    protected ItemStack ammoItem() {
        return new ItemStack(ModItems.CANNON_BALL.get());
    }

    /**
     * Both item accessors route through ammoItem(), so a subclass overrides only that one method.
     */
    @Override
    protected ItemStack m_7941_() {
        return ammoItem();
    }

    @Override
    public ItemStack m_7846_() {
        return ammoItem();
    }

    /** Extra effects on impact, e.g. fire. Called before detonation. */
    protected void applyExtraImpact(ServerLevel server, double x, double y, double z) {}

    /** Impact sound — the default is the cannon boom. */
    protected void playImpactSound(ServerLevel server, double x, double y, double z) {
        DorlazoFx.playBoom(server, x, y, z, blastPower());
    }

    /**
     * The blast itself. Default: a vanilla TNT-style explosion attributed to this entity,
     * plus a drop-free stone break around the impact. Large rounds widen the break.
     */
    protected void detonate(ServerLevel server, double x, double y, double z) {
        // A failing explosion is swallowed so that the stone break below and the rest of impact()
        // still run.
        try { server.m_254849_(this, x, y, z, explosionRadius(), Level.ExplosionInteraction.TNT); } catch (Exception e) { /* keep going */ }
        breakStone(server, x, y, z);
    }

    /** True when the round has at least two water blocks above it — it fizzles instead of exploding. */
    private boolean isDeepWater(ServerLevel server) {
        if (!this.m_20069_()) return false;
        BlockPos p = this.m_20183_();
        int waterAbove = 0;
        // Counts only unbroken water directly above, starting one block up and stopping at the
        // first non-water block. Water at +1 and +2 gives 2 and the round fizzles. Water at +1
        // with air at +2 gives 1 and the round explodes.
        for (int i = 1; i <= 4; i++) {
            if (server.m_6425_(p.m_6630_(i)).m_205070_(FluidTags.f_13131_)) waterAbove++;
            else break;
        }
        return waterAbove >= 2;
    }

    /** Radius of the damage-only stone break around the impact. 0 disables. */
    protected int stoneBreakRadius() { return 2; }

    /**
     * Damage-only sphere break — destroys tagged blocks in a tight radius
     * without dropping loot. Called after the vanilla explosion.
     */
    private void breakStone(ServerLevel server, double x, double y, double z) {
        int r = stoneBreakRadius();
        if (r <= 0) return;
        BlockPos center = BlockPos.m_274561_(x, y, z);
        // The extra 0.5 rounds out the sphere. For r = 2 the limit is 6.25, so offset (2,1,1) = 6
        // is broken and (2,2,0) = 8 is skipped.
        double maxDistSq = (r + 0.5) * (r + 0.5);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz > maxDistSq) continue;
                    BlockPos p = center.m_7918_(dx, dy, dz);
                    BlockState bs = server.m_8055_(p);
                    if (bs.m_60795_()) continue;
                    // Only blocks in the mineable tag are taken.
                    if (!bs.m_204336_(BlockTags.f_144282_)) continue;
                    float hardness = bs.m_60800_(server, p);
                    if (hardness < 0) continue; // unbreakable
                    server.m_46961_(p, false); // destroy, no drops
                }
            }
        }
    }

    /** Smoke effect on impact — deeper columns for bigger rounds. */
    protected void spawnImpactSmoke(ServerLevel server, double x, double y, double z) {
        DorlazoFx.spawnBoomParticles(server, x, y, z, blastPower());
    }

    /** Flying debris on impact — mortar and large rounds change the fragment count. */
    protected void spawnImpactFragments(ServerLevel server, double x, double y, double z) {
        DorlazoFx.spawnFragments(server, x, y, z, this.m_19749_());
    }

    @Override
    public void m_8119_() {
        // super runs first so f_36703_ reflects this tick's movement. On the client impact()
        // returns at once because it needs a ServerLevel.
        super.m_8119_();
        // trail while airborne
        if (this.m_9236_() instanceof ServerLevel sLevel && !f_36703_) { // not yet landed
            DorlazoFx.trail(sLevel, this.m_20185_(), this.m_20186_(), this.m_20189_());
            maybeWhistle(sLevel);
        }
        if (f_36703_) impact();
    }

    /** Whether this tier produces the descent whistle. */
    protected boolean whistlesOnDescent() { return true; }

    /** A whistle for a falling round, fired once when a player is below it. */
    private void maybeWhistle(ServerLevel server) {
        // whistled is tested first, so the player scan stops after the first whistle. A fall of
        // 0.15 per tick or slower never whistles.
        if (whistled || !whistlesOnDescent() || this.m_20184_().f_82480_ >= -0.15) return; // only on a steep fall
        for (ServerPlayer p : server.m_6907_()) {
            double dx = p.m_20185_() - this.m_20185_(), dz = p.m_20189_() - this.m_20189_();
            // within 32 blocks horizontally and more than 3 blocks below the round
            if (p.m_20186_() < this.m_20186_() - 3 && dx * dx + dz * dz <= 32 * 32) {
                SoundEvent w = DorlazoFx.whistle();
                // Falls back to a built-in sound when DorlazoFx.whistle() returns null. The sound
                // plays at the round, not at the player.
                server.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        w != null ? w : SoundEvents.f_11930_,
                        SoundSource.HOSTILE, 3f, 1.0f);
                whistled = true;
                break;
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // The blast runs first, on the server only: super discards the round once the hit lands.
        if (!this.m_9236_().f_46443_) impact();
        super.m_5790_(result);
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Steel is tested before wood, so a block matching both ricochets while bounces remain.
        BlockState hit = this.m_9236_().m_8055_(result.m_82425_());
        // Rounds ricochet (bounce) on steel — up to MAX_BOUNCES, then they finally pop.
        if (isSteel(hit) && bounces < MAX_BOUNCES) {
            ricochet(result);
            return;
        }
        // Wood walls let the round punch through — until it hits a steel/non-wood
        // block or has used up its pierce budget.
        if (isWood(hit, result.m_82425_())) {
            penetrateWood(result);
            return;
        }
        super.m_8060_(result);
        if (!this.m_9236_().f_46443_) impact();
    }

    /** Loose "wood" check — log/plank tags or wood sound type. */
    private boolean isWood(BlockState state, BlockPos pos) {
        return state.m_204336_(BlockTags.f_13106_)
                || state.m_204336_(BlockTags.f_13090_)
                || state.getSoundType(m_9236_(), pos, this) == SoundType.f_56736_;
    }

    /**
     * Pushes the round forward through wood until it detonates on a non-wood block or
     * runs out of pierce budget. Each wood block it crosses is destroyed; the round keeps
     * its momentum (slight drag) and continues along its line. Steel inside the wood wall
     * stops the pierce and moves the round just in front of it.
     */
    private void penetrateWood(BlockHitResult result) {
        Level level = this.m_9236_();
        Vec3 vel = this.m_20184_();
        double speed = vel.m_82553_();
        // A near-zero speed detonates in place. This also keeps the division on the next line away
        // from zero.
        if (speed < 0.0001) { if (!level.f_46443_) impact(); return; }
        Vec3 dir = vel.m_82490_(1.0 / speed);
        // start at the contact point and step along the line until we hit something solid or run out
        Vec3 start = result.m_82450_().m_82549_(dir.m_82490_(0.05));
        // Samples every 0.25 blocks over speed + 1.5 blocks. At speed 2.0 that is 3.5 blocks, or
        // 15 samples.
        double scan = speed + 1.5;
        BlockPos last = null;
        for (double d = 0; d <= scan; d += 0.25) {
            BlockPos p = BlockPos.m_274561_(
                    start.f_82479_ + dir.f_82479_ * d, start.f_82480_ + dir.f_82480_ * d, start.f_82481_ + dir.f_82481_ * d);
            // Consecutive samples often land in the same block. Skipping them means each block is
            // checked and counted once.
            if (p.equals(last)) continue;
            last = p;
            BlockState bs = level.m_8055_(p);
            if (bs.m_60795_()) continue; // air
            if (isSteel(bs)) {
                // steel inside the wall: snap in front of this block
                this.m_6034_(start.f_82479_ + dir.f_82479_ * Math.max(0, d - 0.4),
                        start.f_82480_ + dir.f_82480_ * Math.max(0, d - 0.4),
                        start.f_82481_ + dir.f_82481_ * Math.max(0, d - 0.4));
                this.m_20256_(vel.m_82490_(0.9));
                this.f_19812_ = true;
                return; // next tick hits the steel block as a normal block-hit → ricochets
            }
            if (!isWood(bs, p)) {
                // hit something non-wood → detonate at this block
                detonateAt(p);
                return;
            }
            // Checked before destroying. With a budget of 4, the first four wood blocks are
            // destroyed and the fifth one detonates the round.
            if (woodPierced >= MAX_WOOD_PIERCE) {
                // out of pierce budget: explode here instead of out the other side
                detonateAt(p);
                return;
            }
            // pierce this wood block
            if (!level.f_46443_) {
                level.m_46961_(p, false);
            }
            woodPierced++;
        }
        // scan finished — keep flying with slight drag
        this.m_20256_(vel.m_82490_(0.9));
        this.f_19812_ = true;
    }

    /** Teleport to {@code pos} and detonate — used by wood penetration. */
    private void detonateAt(BlockPos pos) {
        // impact() reads the entity position, so the move to the block centre has to come first.
        this.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        if (!this.m_9236_().f_46443_) impact();
    }

    private boolean isSteel(BlockState state) {
        if (state.m_204336_(STEEL_BLOCKS)) return true;
        // the steel block of the chunks mod, matched by its exact id
        ResourceLocation key =
                ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        // A null key counts as not steel.
        return key != null && key.toString().equals("crusty_chunks:steel_block");
    }

    /** Bounce off the struck face — reflect the velocity component, damp it, keep going. */
    private void ricochet(BlockHitResult result) {
        // Counted before the speed check, so a ricochet that ends in a pop still uses up a bounce.
        bounces++;
        Direction face = result.m_82434_();
        Vec3 v = this.m_20184_();
        double vx = v.f_82479_, vy = v.f_82480_, vz = v.f_82481_;
        switch (face.m_122434_()) {
            case X -> vx = -vx;
            case Y -> vy = -vy;
            case Z -> vz = -vz;
        }
        // Example: velocity (1.0, -0.5, 0) on a top face becomes (0.55, 0.275, 0), length about
        // 0.61, so the round bounces. Any speed below about 0.636 before damping drops under 0.35
        // and pops.
        double damp = 0.55;
        Vec3 reflected = new Vec3(vx * damp, vy * damp, vz * damp);
        if (reflected.m_82553_() < 0.35) {
            // too slow to keep bouncing — drop & pop
            if (!this.m_9236_().f_46443_) impact();
            return;
        }
        this.m_20256_(reflected);
        // nudge off the surface so it doesn't re-hit the same block instantly
        this.m_6034_(this.m_20185_() + face.m_122429_() * 0.1,
                this.m_20186_() + face.m_122430_() * 0.1,
                this.m_20189_() + face.m_122431_() * 0.1);
        this.f_19812_ = true;
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11668_, SoundSource.NEUTRAL, 0.5f,
                    1.4f + this.f_19796_.m_188501_() * 0.3f);
            server.m_8767_(ParticleTypes.f_123797_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.1, 0.1, 0.1, 0.1);
        }
    }

    private void impact() {
        // Every hit path ends here; off the server nothing happens.
        if (!(this.m_9236_() instanceof ServerLevel server) || !this.m_6084_()) return;
        double x = this.m_20185_(), y = this.m_20186_(), z = this.m_20189_();
        // Checked before any hook, so a fizzled round gets no sound, smoke, extra effects or
        // fragments.
        if (isDeepWater(server)) {
            // A round deep in water fizzles instead of detonating —
            // no blast, some bubbles, and it just despawns.
            server.m_8767_(ParticleTypes.f_123795_, x, y, z, 12, 0.3, 0.3, 0.3, 0.05);
            server.m_8767_(ParticleTypes.f_123762_, x, y, z, 6, 0.2, 0.2, 0.2, 0.02);
            server.m_6263_(null, x, y, z, SoundEvents.f_11937_,
                    SoundSource.NEUTRAL, 0.7f, 1.2f);
            this.m_146870_();
            return;
        }
        // The blast: sound, smoke, extra effects, explosion, then flying fragments.
        playImpactSound(server, x, y, z);
        spawnImpactSmoke(server, x, y, z);
        applyExtraImpact(server, x, y, z);
        detonate(server, x, y, z);
        spawnImpactFragments(server, x, y, z);
        // A spent round is spent: despawn on impact instead of lying in the dirt as an item.
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The Forge spawning packet lets clients create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
