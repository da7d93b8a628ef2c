/*
 * Implements a loadable cannon breech whose state lives in a CannonBreechBlockEntity. Player use
 * adds powder charges, then one ball, then lights a 20-tick fuse, and a redstone signal can also
 * light the fuse. launch counts barrel blocks along the facing, turns powder, barrels and the
 * subclass multipliers into shot power, and spawns the projectile with its effects. It then resets
 * the entity's load, sets a cooldown, and blows the cannon up if the powder exceeded the safe
 * amount. Entity changes happen only when level.f_46443_ is false, and subclasses change ammo,
 * barrels and numbers through the protected hooks.
 */
package net.dorlazo.blackpowder.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModList;
import net.dorlazo.blackpowder.block.entity.CannonBreechBlockEntity;
import net.dorlazo.blackpowder.entity.CannonBallProjectileEntity;
import net.dorlazo.blackpowder.entity.HeatedCannonBallProjectileEntity;
import net.dorlazo.blackpowder.init.ModBlockEntities;
import net.dorlazo.blackpowder.init.ModBlocks;
import net.dorlazo.blackpowder.init.ModEntities;
import net.dorlazo.blackpowder.init.ModItems;
import net.dorlazo.blackpowder.init.ModParticles;
import net.dorlazo.blackpowder.util.DorlazoFx;

public class CannonBreechBlock extends BaseEntityBlock {

    /**
     * Reuses the facing property object of HorizontalDirectionalBlock, the same one
     * CannonBarrelBlock stores.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public CannonBreechBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each breech gets its own entity, which holds the powder count, ball, heat flag, fuse,
        // cooldown and aim data that the methods below read.
        return new CannonBreechBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is supplied when f_46443_ is true, so serverTick runs only when it is false.
        if (level.f_46443_) return null;
        return m_152132_(type, ModBlockEntities.CANNON_BREECH.get(),
                (lvl, pos, st, be) -> CannonBreechBlockEntity.serverTick(lvl, pos, st, be));
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
        super.m_6861_(state, level, pos, fromBlock, fromPos, isMoving);
        // The early return guarantees that the ServerLevel cast below happens only when f_46443_
        // is false.
        if (level.f_46443_) return;
        // A redstone signal lights the fuse
        if (level.m_276867_(pos) && level.m_7702_(pos) instanceof CannonBreechBlockEntity cannon) {
            // beginFuse rechecks readiness, so a signal reaching an unloaded, cooling or already
            // burning cannon does nothing.
            beginFuse((ServerLevel) level, pos, state, cannon);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        BlockEntity be = level.m_7702_(pos);
        // Without a breech entity nothing is consumed and the interaction passes on.
        if (!(be instanceof CannonBreechBlockEntity cannon)) return InteractionResult.PASS;
        ItemStack stack = player.m_21120_(hand);

        // Gunpowder: add one charge, up to twice the safe amount
        if (stack.m_150930_(Items.f_42403_)) {
            // Refused while a ball is loaded, on cooldown or with a fuse burning. The cap is 20
            // for this class, and any count from 11 upward still loads but overcharges at launch.
            if (cannon.isLoaded() || cannon.getCooldown() > 0 || cannon.getFuseTicks() > 0
                    || cannon.getPowderLoaded() >= maxSafePowder() * 2) {
                return InteractionResult.PASS;
            }
            if (!level.f_46443_) {
                int newTotal = cannon.getPowderLoaded() + 1;
                cannon.setPowderLoaded(newTotal);
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                // Pitch rises from 0.4 to 1.0 as the count nears maxSafePowder and then stays
                // there: 5 of 10 gives 0.4 + 0.5 * 0.6 = 0.7, and 14 clamps to 1.0.
                float pitch = 0.4F + (Math.min(newTotal, maxSafePowder()) / (float) maxSafePowder()) * 0.6F;
                level.m_5594_(null, pos, SoundEvents.f_12334_, SoundSource.BLOCKS, 1.0F, pitch);
            }
            // Both sides reach this return, but only the branch above changes the entity.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (isRegularBall(stack) || isHeatedBall(stack)) {
            // A ball is accepted only when the entity reports isCharged and no ball is loaded yet.
            if (!cannon.isCharged() || cannon.isLoaded()) return InteractionResult.PASS;
            if (!level.f_46443_) {
                cannon.setLoaded(true);
                // The heated flag is stored with the ball, and launch later passes it to
                // makeProjectile to pick the projectile class.
                cannon.setHeatedAmmo(isHeatedBall(stack));
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                // If bloop() returns null, f_144059_ is played in its place, and f_144059_ then
                // also plays a second time at pitch 0.4.
                SoundEvent reload = DorlazoFx.bloop();
                level.m_5594_(null, pos, reload != null ? reload : SoundEvents.f_144059_,
                        SoundSource.BLOCKS, 1.0F, 1.5F);
                level.m_5594_(null, pos, SoundEvents.f_144059_, SoundSource.BLOCKS, 1.0F, 0.4F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Flint and steel: light the fuse, or click when the cannon isn't ready
        if (stack.m_150930_(Items.f_42409_)) {
            // Unready states play f_11942_ and still return the same result as lighting, but only
            // the lighting path calls m_41622_ on the stack.
            if (!cannon.isCharged() || !cannon.isLoaded()
                    || cannon.getCooldown() > 0 || cannon.getFuseTicks() > 0) {
                if (!level.f_46443_) {
                    level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 0.6F, 1.2F);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
            if (!level.f_46443_) {
                beginFuse((ServerLevel) level, pos, state, cannon);
                stack.m_41622_(1, player, p -> p.m_21190_(hand));
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    /**
     * Shared by the redstone and flint paths. It repeats their readiness checks, starts a 20-tick
     * fuse and plays f_12512_, so a fuse that is already running is never restarted.
     */
    private static void beginFuse(ServerLevel level, BlockPos pos, BlockState state,
                                  CannonBreechBlockEntity cannon) {
        if (!cannon.isCharged() || !cannon.isLoaded()
                || cannon.getCooldown() > 0 || cannon.getFuseTicks() > 0) return;
        cannon.startFuse(20);
        level.m_5594_(null, pos, SoundEvents.f_12512_, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    /**
     * Removes the breech, then up to 10 consecutive barrel blocks along the facing, stopping at
     * the first non-barrel, and then plays effects, explodes and scatters 12 fragments.
     */
    protected void overchargeExplode(ServerLevel level, BlockPos pos, BlockState state) {
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 0.5;
        double cz = pos.m_123343_() + 0.5;
        level.m_7471_(pos, false);
        // Destroy the attached barrel blocks along with the breech
        if (state.m_61138_(FACING)) {
            Direction dir = state.m_61143_(FACING);
            for (int i = 1; i <= 10; i++) {
                BlockPos bp = pos.m_5484_(dir, i);
                if (!isBarrel(level.m_8055_(bp))) break;
                level.m_7471_(bp, false);
            }
        }
        DorlazoFx.playBoom(level, cx, cy, cz, overchargePower());
        DorlazoFx.spawnBoomParticles(level, cx, cy, cz, overchargePower());
        // For this class the radius is min(2.5, 1.5 + 10 * 0.05) = 2.0, and the 2.5 cap is reached
        // at a safe limit of 20.
        float blastRadius = Math.min(2.5F, 1.5F + maxSafePowder() * 0.05F);
        level.m_254849_(null, cx, cy, cz, blastRadius, Level.ExplosionInteraction.TNT);
        DorlazoFx.spawnFragments(level, cx, cy, cz, null, 12);
    }

    protected boolean isRegularBall(ItemStack stack) {
        return stack.m_150930_(ModItems.CANNON_BALL.get());
    }

    protected boolean isHeatedBall(ItemStack stack) {
        return stack.m_150930_(ModItems.HEATED_CANNON_BALL.get());
    }

    protected Block barrelBlock() { return ModBlocks.CANNON_BARREL.get(); }

    /**
     * May return null, in which case isBarrel matches only barrelBlock().
     */
    @Nullable
    protected Block barrelBlockAlt() { return ModBlocks.CANNON_BARREL_END.get(); }

    protected boolean isBarrel(BlockState s) {
        if (s.m_60713_(barrelBlock())) return true;
        Block alt = barrelBlockAlt();
        return alt != null && s.m_60713_(alt);
    }

    /**
     * Base numbers for the plain cannon; BombardBreechBlock overrides power, powder per shot, safe
     * limit and inaccuracy.
     */
    protected float powerMultiplier() { return 1.0F; }

    protected int powderPerShot() { return 5; }

    protected int maxSafePowder() { return 10; }

    /**
     * Scales the overcharge boom effects: 10 * 0.3 = 3.0 here.
     */
    protected float overchargePower() { return maxSafePowder() * 0.3F; }

    protected float inaccuracy() { return 4.0F; }

    protected CannonBallProjectileEntity makeProjectile(ServerLevel level, boolean heated,
                                                        double x, double y, double z) {
        return heated
                ? new HeatedCannonBallProjectileEntity(ModEntities.HEATED_CANNON_BALL_PROJECTILE.get(), x, y, z, level)
                : new CannonBallProjectileEntity(ModEntities.CANNON_BALL_PROJECTILE.get(), x, y, z, level);
    }

    public void launch(ServerLevel level, BlockPos pos, BlockState state, CannonBreechBlockEntity cannon) {
        // The overcharge flag is captured before setPowderLoaded(0) clears the count, and the
        // explosion runs last, after the ball and effects are already out.
        boolean overcharged = cannon.getPowderLoaded() > maxSafePowder();

        Direction dir = state.m_61143_(FACING);

        // Counts consecutive barrels in front of the breech, at most 10, and a gap ends the count,
        // so barrels beyond it add nothing.
        int barrels = 0;
        for (int i = 1; i <= 10; i++) {
            if (!isBarrel(level.m_8055_(pos.m_5484_(dir, i)))) break;
            barrels++;
        }

        CompoundTag data = cannon.getPersistentData();
        // The shot counts as aimed when any of X, Z or Pitch is present in the entity's persistent
        // data; otherwise the vertical component is 0.15.
        boolean aimed = data.m_128441_("X") || data.m_128441_("Z") || data.m_128441_("Pitch");
        double aimX = data.m_128459_("X");
        double aimZ = data.m_128459_("Z");
        double aimPitch = data.m_128459_("Pitch");

        double xVec = aimX + dir.m_122429_();
        double zVec = aimZ + dir.m_122431_();
        double yVec = aimed ? aimPitch : 0.15;
        // Fall back to the facing direction when either horizontal component is zero
        if (xVec * zVec == 0) {
            xVec = dir.m_122429_();
            zVec = dir.m_122431_();
        }

        // The muzzle sits 1.5 + barrels blocks from the breech centre along the facing, so 3
        // barrels spawn the ball 4.5 blocks out.
        double mx = pos.m_123341_() + 0.5 + dir.m_122429_() * (1.5 + barrels);
        double my = pos.m_123342_() + 0.6;
        double mz = pos.m_123343_() + 0.5 + dir.m_122431_() * (1.5 + barrels);
        CannonBallProjectileEntity ball = makeProjectile(level, cannon.isHeatedAmmo(), mx, my, mz);

        // Power doubles when a mod with id ritchiesprojectilelib is loaded.
        double rplMultiplier = ModList.get().isLoaded("ritchiesprojectilelib") ? 2.0 : 1.0;
        // The factor is the square root of charges over powderPerShot: with 10 charges and 2
        // barrels here, sqrt(10 / 5) ≈ 1.414 and (1.1 + 0.7) * 1.414 ≈ 2.55. The > 0 test keeps a
        // subclass that returns 0 from dividing by zero.
        double powderFactor = powderPerShot() > 0
                ? Math.sqrt(cannon.getPowderLoaded() / (double) powderPerShot())
                : 1.0;
        float power = (float) ((1.1 + barrels * 0.35) * rplMultiplier * powerMultiplier() * powderFactor);
        ball.m_6686_(xVec, yVec, zVec, power, inaccuracy());
        // Grows with barrels: 6 + 3 * 2.0 = 12 for three barrels.
        ball.m_36781_(6.0 + barrels * 2.0);
        level.m_7967_(ball);

        level.m_8767_(ParticleTypes.f_123744_, mx, my, mz, 18, 0.15, 0.15, 0.15, 0.06);
        level.m_8767_(ParticleTypes.f_123755_, mx, my, mz, 40, 0.3, 0.25, 0.3, 0.03);
        level.m_8767_(ParticleTypes.f_123762_, mx, my, mz, 50, 0.4, 0.3, 0.4, 0.02);
        level.m_8767_(ParticleTypes.f_123796_, mx, my, mz, 12, 0.2, 0.15, 0.2, 0.04);

        level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 3.0F,
                0.7F + level.m_213780_().m_188501_() * 0.2F);

        emitSideSmoke(level, dir, mx, my, mz, 16);
        cannon.startSmoke(mx, my, mz, 80);
        // Clearing powder, ball and heat flag lets the cannon be reloaded once the 50-tick
        // cooldown ends, since the use and fuse checks treat any cooldown above 0 as busy.
        cannon.setPowderLoaded(0);
        cannon.setLoaded(false);
        cannon.setHeatedAmmo(false);
        cannon.setCooldown(50);

        if (overcharged) {
            overchargeExplode(level, pos, state);
        }
    }

    /**
     * Even indices get sign +1 and odd ones -1, so count 16 puts 8 particles 0.35 blocks to each
     * side of (x, z), raised 0.05.
     */
    public static void emitSideSmoke(ServerLevel level, Direction facing, double x, double y, double z, int count) {
        // Perpendicular to the facing, alternating sides
        double px = facing.m_122431_();
        double pz = -facing.m_122429_();
        for (int i = 0; i < count; i++) {
            double sign = i % 2 == 0 ? 1.0 : -1.0;
            double speed = 0.03 + level.m_213780_().m_188500_() * 0.05;
            double vx = px * sign * speed + (level.m_213780_().m_188500_() - 0.5) * 0.01;
            double vz = pz * sign * speed + (level.m_213780_().m_188500_() - 0.5) * 0.01;
            double vy = 0.005 + level.m_213780_().m_188500_() * 0.02;
            level.m_8767_(ModParticles.WHITE_SMOKE.get(),
                    x + px * sign * 0.35, y + 0.05, z + pz * sign * 0.35, 0, vx, vy, vz, 1.0);
        }
    }
}
