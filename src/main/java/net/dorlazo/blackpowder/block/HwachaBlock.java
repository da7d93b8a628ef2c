/*
 * Turns a horizontally facing block with a block entity into a multi-arrow launcher. Players load
 * arrows by hand, and a redstone signal or the igniter item lights a 20-tick fuse through
 * beginFuse, which first checks canFire. Readiness lives in HwachaBlockEntity (loaded arrows,
 * cooldown, fuse ticks), and a chamber block must sit one step behind the facing. The server-only
 * ticker registered here runs HwachaBlockEntity.serverTick. launch and fireOneArrow are public and
 * are not called within this file: launch turns the loaded arrows into a firing count and a
 * cooldown, and fireOneArrow spawns a single arrow with sound, particles and smoke.
 */
package net.dorlazo.blackpowder.block;

import javax.annotation.Nullable;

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
import net.dorlazo.blackpowder.block.entity.HwachaBlockEntity;
import net.dorlazo.blackpowder.entity.HwachaArrowEntity;
import net.dorlazo.blackpowder.init.ModBlockEntities;
import net.dorlazo.blackpowder.init.ModBlocks;
import net.dorlazo.blackpowder.init.ModEntities;
import net.dorlazo.blackpowder.init.ModItems;

public class HwachaBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public HwachaBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Until placement picks a direction, the default state faces north.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The block faces opposite to the placing player's horizontal look, so it points back at
        // them. For example, a player looking north places a south-facing hwacha whose chamber
        // must be one block north of it.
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
        return new HwachaBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null on the client means the fuse and the volley only advance on the server.
        if (level.f_46443_) return null;
        // The helper hands back the ticker only when the requested type is the hwacha block entity
        // type.
        return m_152132_(type, ModBlockEntities.HWACHA.get(),
                (lvl, pos, st, be) -> HwachaBlockEntity.serverTick(lvl, pos, st, be));
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
        // The client returns early because beginFuse needs a ServerLevel.
        if (level.f_46443_) return;
        // A redstone signal lights the fuse
        if (level.m_276867_(pos)) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof HwachaBlockEntity hwacha) {
                beginFuse((ServerLevel) level, pos, state, hwacha);
            }
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockEntity be = level.m_7702_(pos);
        // Without the matching block entity, the click falls through to default handling.
        if (!(be instanceof HwachaBlockEntity hwacha)) return InteractionResult.PASS;

        ItemStack stack = player.m_21120_(hand);
        if (stack.m_150930_(ModItems.HWACHA_ARROW.get())) {
            // Arrows can't be loaded while the fuse burns or the cooldown runs.
            if (hwacha.getCooldown() > 0 || hwacha.getFuseTicks() > 0) return InteractionResult.PASS;
            // addArrow runs on both sides, so the client can report success. Only the server takes
            // the item (creative players keep it) and plays the sound.
            if (hwacha.addArrow()) {
                if (!level.f_46443_) {
                    if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                    level.m_5594_(null, pos, SoundEvents.f_12024_, SoundSource.BLOCKS, 0.7f, 1.4f);
                }
                // The client gets a success result so the hand swings, and the server gets a
                // consume result.
                return InteractionResult.m_19078_(level.f_46443_);
            }
            return InteractionResult.PASS;
        }

        if (stack.m_150930_(Items.f_42409_)) {
            // When ready, the server lights the fuse and the igniter loses one durability, with a
            // break event sent for that hand if it runs out.
            if (canFire(level, pos, state, hwacha)) {
                if (!level.f_46443_) {
                    beginFuse((ServerLevel) level, pos, state, hwacha);
                    stack.m_41622_(1, player, p -> p.m_21190_(hand));
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
            // When the hwacha isn't ready, a different sound plays and the click is still
            // consumed.
            if (!level.f_46443_) {
                level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 0.6f, 1.2f);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    private boolean canFire(Level level, BlockPos pos, BlockState state, HwachaBlockEntity hwacha) {
        // All four must hold: at least one arrow, no cooldown, no burning fuse, and a chamber
        // behind.
        return hwacha.getLoadedArrows() > 0
                && hwacha.getCooldown() <= 0
                && hwacha.getFuseTicks() <= 0
                && hasChamber(level, pos, state);
    }

    // The chamber block must sit directly behind the hwacha
    private boolean hasChamber(Level level, BlockPos pos, BlockState state) {
        Direction dir = state.m_61143_(FACING);
        // The check steps one block against the facing, e.g. a hwacha facing east at x=10 checks
        // x=9.
        return level.m_8055_(pos.m_5484_(dir.m_122424_(), 1)).m_60713_(ModBlocks.HWACHA_CHAMBER.get());
    }

    private void beginFuse(ServerLevel level, BlockPos pos, BlockState state, HwachaBlockEntity hwacha) {
        // Rechecking here makes the redstone path obey the same rules as the igniter path.
        if (!canFire(level, pos, state, hwacha)) return;
        hwacha.startFuse(20);
        level.m_5594_(null, pos, SoundEvents.f_12512_, SoundSource.BLOCKS, 1.0f, 1.2f);
    }

    public void launch(ServerLevel level, BlockPos pos, BlockState state, HwachaBlockEntity hwacha) {
        // The count is read before it is cleared; with zero arrows nothing happens.
        int count = hwacha.getLoadedArrows();
        if (count <= 0) return;

        hwacha.setLoadedArrows(0);
        hwacha.startFiring(count);
        // The cooldown grows with the volley, e.g. 10 arrows give 70 ticks.
        hwacha.setCooldown(count + 60);
    }

    public void fireOneArrow(ServerLevel level, BlockPos pos, BlockState state, HwachaBlockEntity hwacha) {
        Direction dir = state.m_61143_(FACING);
        CompoundTag aim = hwacha.getPersistentData();
        // Any one of the three keys counts as aimed, and missing keys read as 0.
        boolean aimed = aim.m_128441_("X") || aim.m_128441_("Z") || aim.m_128441_("Pitch");

        double aimX = aim.m_128459_("X");
        double aimZ = aim.m_128459_("Z");
        double aimPitch = aim.m_128459_("Pitch");

        // Stored offsets are added to the facing's unit step, e.g. facing east (1, 0) with stored
        // Z 0.2 gives (1, 0.2).
        double xVec = aimX + dir.m_122429_();
        double zVec = aimZ + dir.m_122431_();
        // Without stored aim, shoot straight along the facing
        if (xVec * zVec == 0 && !aimed) {
            xVec = dir.m_122429_();
            zVec = dir.m_122431_();
        }
        // The projectile's shoot call normalises the vector, so 0.55 sets the elevation rather
        // than the speed. Against a horizontal length of 1 that lifts the arrow about 29 degrees.
        double yVec = 0.55 + (aimed ? aimPitch : 0.0);

        // The muzzle is 1.5 blocks ahead of the centre and 0.9 up, e.g. facing east at (10, 64,
        // 10) gives (12.0, 64.9, 10.5).
        double mx = pos.m_123341_() + 0.5 + dir.m_122429_() * 1.5;
        double my = pos.m_123342_() + 0.9;
        double mz = pos.m_123343_() + 0.5 + dir.m_122431_() * 1.5;

        double rplMultiplier = ModList.get().isLoaded("ritchiesprojectilelib") ? 2.0 : 1.0;
        // The power is 1.4, or 2.8 when that projectile library is loaded.
        float power = (float) (1.4 * rplMultiplier);

        HwachaArrowEntity arrow = new HwachaArrowEntity(ModEntities.HWACHA_ARROW_PROJECTILE.get(), mx, my, mz, level);
        // An inaccuracy of 16 spreads the volley, and each arrow starts with base damage 3.0.
        arrow.m_6686_(xVec, yVec, zVec, power, 16.0f);
        arrow.m_36781_(3.0);
        level.m_7967_(arrow);

        level.m_8767_(ParticleTypes.f_123744_, mx, my, mz, 10, 0.25, 0.20, 0.25, 0.05);
        level.m_8767_(ParticleTypes.f_123762_, mx, my, mz, 8, 0.2, 0.15, 0.2, 0.02);
        level.m_5594_(null, pos, SoundEvents.f_11932_, SoundSource.BLOCKS, 1.0f,
                0.9f + level.m_213780_().m_188501_() * 0.2f);

        hwacha.startSmoke(mx, my, mz, 16);
    }
}
