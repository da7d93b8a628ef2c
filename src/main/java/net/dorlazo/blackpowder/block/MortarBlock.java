/*
 * Adapts CannonBreechBlock into a mortar that accepts only gunpowder and mortar balls, takes no
 * heated ball and counts no block as a barrel, with a safe powder limit of 10. Gunpowder clicks
 * raise the stored powder to at most 20, and a ball click lights a 20-tick fuse. The launch
 * override fires one ball steeply upward, with power set by the powder, then clears the breech
 * state. With more than 10 powder it still fires, then calls the parent's overcharge explosion.
 */
package net.dorlazo.blackpowder.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModList;
import net.dorlazo.blackpowder.block.entity.CannonBreechBlockEntity;
import net.dorlazo.blackpowder.entity.MortarBallProjectileEntity;
import net.dorlazo.blackpowder.init.ModEntities;
import net.dorlazo.blackpowder.init.ModItems;

public class MortarBlock extends CannonBreechBlock {

    public MortarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override protected int maxSafePowder() { return 10; }
    @Override protected boolean isRegularBall(ItemStack stack) { return stack.m_150930_(ModItems.MORTAR_BALL.get()); }
    /**
     * The mortar takes no heated ammunition and treats no block as a barrel.
     */
    @Override protected boolean isHeatedBall(ItemStack stack) { return false; }
    @Override protected boolean isBarrel(BlockState state) { return false; }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof CannonBreechBlockEntity mortar)) return InteractionResult.PASS;

        ItemStack stack = player.m_21120_(hand);

        if (stack.m_150930_(Items.f_42403_)) {
            // Loading is refused while the cooldown runs or a fuse burns.
            if (mortar.getCooldown() > 0 || mortar.getFuseTicks() > 0) return InteractionResult.PASS;
            // Powder can be loaded up to twice the safe amount
            if (mortar.getPowderLoaded() >= maxSafePowder() * 2) return InteractionResult.PASS;
            if (!level.f_46443_) {
                int newTotal = mortar.getPowderLoaded() + 1;
                mortar.setPowderLoaded(newTotal);
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                // The pitch rises with the load and stops at the safe limit: 5 powder gives 0.4 +
                // 0.5 × 0.6 = 0.7, and 10 or more gives 1.0.
                float pitch = 0.4f + Math.min(newTotal, maxSafePowder()) / (float) maxSafePowder() * 0.6f;
                level.m_5594_(null, pos, SoundEvents.f_12334_, SoundSource.BLOCKS, 1.0f, pitch);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (isRegularBall(stack)) {
            if (mortar.getCooldown() > 0 || mortar.getFuseTicks() > 0) return InteractionResult.PASS;
            // The fuse starts whatever the powder count, zero included, and a non-creative player
            // loses the ball at once.
            if (!level.f_46443_) {
                mortar.startFuse(20);
                level.m_5594_(null, pos, SoundEvents.f_12334_, SoundSource.BLOCKS, 0.9f, 0.5f);
                level.m_5594_(null, pos, SoundEvents.f_12512_, SoundSource.BLOCKS, 1.0f, 1.2f);
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    @Override
    public void launch(ServerLevel level, BlockPos pos, BlockState state, CannonBreechBlockEntity mortar) {
        // This is read now because the powder count is zeroed further down.
        boolean overcharged = mortar.getPowderLoaded() > maxSafePowder();
        Direction dir = state.m_61143_(FACING);
        CompoundTag aim = mortar.getPersistentData();
        boolean aimed = aim.m_128441_("X") || aim.m_128441_("Z") || aim.m_128441_("Pitch");

        double aimX = aim.m_128459_("X");
        double aimZ = aim.m_128459_("Z");
        double aimPitch = aim.m_128459_("Pitch");

        double xVec = aimX + dir.m_122429_();
        double zVec = aimZ + dir.m_122431_();
        // Without stored aim, shoot straight along the facing
        if (xVec * zVec == 0 && !aimed) {
            xVec = dir.m_122429_();
            zVec = dir.m_122431_();
        }
        // 1.3 up against a horizontal length of 1 tilts the shot about 52 degrees, much steeper
        // than the hwacha.
        double yVec = 1.3 + (aimed ? aimPitch : 0.0);

        // The ball leaves from the block centre, 1.1 above its base.
        double mx = pos.m_123341_() + 0.5;
        double my = pos.m_123342_() + 1.1;
        double mz = pos.m_123343_() + 0.5;

        MortarBallProjectileEntity ball = new MortarBallProjectileEntity(ModEntities.MORTAR_BALL_PROJECTILE.get(), mx, my, mz, level);

        double rplMultiplier = ModList.get().isLoaded("ritchiesprojectilelib") ? 2.0 : 1.0;
        // The powder fraction is capped at 1, e.g. 5 of 10 gives 0.5 and power 1.1 × 1.5 = 1.65
        // (3.3 with the library). Overcharging adds no range.
        double powderFraction = maxSafePowder() > 0 ? Math.min(1.0, (double) mortar.getPowderLoaded() / maxSafePowder()) : 1.0;
        float power = (float) (rplMultiplier * 1.1 * (1.0 + powderFraction));
        // The spread is 8, and the ball starts with base damage 9.0.
        ball.m_6686_(xVec, yVec, zVec, power, 8.0f);
        ball.m_36781_(9.0);
        level.m_7967_(ball);

        level.m_8767_(ParticleTypes.f_123744_, mx, my, mz, 18, 0.15, 0.15, 0.15, 0.06);
        level.m_8767_(ParticleTypes.f_123755_, mx, my, mz, 40, 0.3, 0.25, 0.3, 0.03);
        level.m_8767_(ParticleTypes.f_123762_, mx, my, mz, 50, 0.4, 0.3, 0.4, 0.02);
        level.m_8767_(ParticleTypes.f_123796_, mx, my, mz, 12, 0.2, 0.15, 0.2, 0.04);
        level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 3.0f,
                0.7f + level.m_213780_().m_188501_() * 0.2f);
        emitSideSmoke(level, dir, mx, my, mz, 16);
        mortar.startSmoke(mx, my, mz, 80);

        // Resetting after the spawn means the next load starts empty, with a 60-tick wait.
        mortar.setPowderLoaded(0);
        mortar.setLoaded(false);
        mortar.setHeatedAmmo(false);
        mortar.setCooldown(60);

        // The explosion comes last, after the ball is away and the state is reset.
        if (overcharged) overchargeExplode(level, pos, state);
    }
}
