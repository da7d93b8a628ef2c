/*
 * Tracks a hwacha's arrow count, cooldown, fuse, volley and smoke counters, which the static
 * serverTick advances once per call. When the fuse runs out the tick calls HwachaBlock.launch;
 * afterwards, for each tick while firingRemaining is positive, it calls fireOneArrow once, so a
 * volley of n arrows spreads over n ticks. Setters and start methods store a value and call
 * m_6596_, and the tick calls it once if any counter changed. All counters and the smoke point
 * persist under fixed tag keys.
 */
package net.dorlazo.blackpowder.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.dorlazo.blackpowder.block.HwachaBlock;
import net.dorlazo.blackpowder.init.ModBlockEntities;

public class HwachaBlockEntity extends BlockEntity {

    /**
     * Enforced only by addArrow; setLoadedArrows stores any value, including ones above this cap.
     */
    public static final int MAX_ARROWS = 49;

    private int loadedArrows = 0;
    private int cooldown = 0;

    private int fuseTicks = 0;
    private int firingRemaining = 0;

    private int smokeTicks = 0;
    private double smokeX;
    private double smokeY;
    private double smokeZ;

    public HwachaBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HWACHA.get(), pos, state);
    }

    public int getLoadedArrows() {
        return loadedArrows;
    }

    public void setLoadedArrows(int value) {
        this.loadedArrows = value;
        m_6596_();
    }

    /**
     * Returns false at the cap without changing anything: at 48 a call succeeds and gives 49, the
     * next returns false.
     */
    public boolean addArrow() {
        if (loadedArrows >= MAX_ARROWS) {
            return false;
        }

        loadedArrows++;
        m_6596_();
        return true;
    }

    public int getCooldown() {
        return cooldown;
    }

    public void setCooldown(int value) {
        this.cooldown = value;
        m_6596_();
    }

    public int getFuseTicks() {
        return fuseTicks;
    }

    public void startFuse(int ticks) {
        this.fuseTicks = ticks;
        m_6596_();
    }

    public int getFiringRemaining() {
        return firingRemaining;
    }

    /**
     * Sets how many consecutive ticks call fireOneArrow; startFiring(5) fires on five ticks in a
     * row.
     */
    public void startFiring(int count) {
        this.firingRemaining = count;
        m_6596_();
    }

    public void startSmoke(double x, double y, double z, int ticks) {
        this.smokeX = x;
        this.smokeY = y;
        this.smokeZ = z;
        this.smokeTicks = ticks;
        m_6596_();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, HwachaBlockEntity blockEntity) {
        boolean changed = false;

        if (blockEntity.cooldown > 0) {
            blockEntity.cooldown--;
            changed = true;
        }

        if (blockEntity.fuseTicks > 0 && level instanceof ServerLevel serverLevel) {
            // Decrement before the check, so a fuse of 1 launches on the first tick it is seen.
            blockEntity.fuseTicks--;

            serverLevel.m_8767_(
                    ParticleTypes.f_123762_,
                    pos.m_123341_() + 0.5,
                    pos.m_123342_() + 1.05,
                    pos.m_123343_() + 0.5,
                    1,
                    0.05,
                    0.02,
                    0.05,
                    0.0
            );

            // The volley section runs after this one in the same call, so if launch starts a
            // volley, its first arrow fires on this same tick.
            if (blockEntity.fuseTicks <= 0 && state.m_60734_() instanceof HwachaBlock hwachaBlock) {
                hwachaBlock.launch(serverLevel, pos, state, blockEntity);
            }

            changed = true;
        }

        // Fires one arrow per tick until the volley is done
        if (blockEntity.firingRemaining > 0 && level instanceof ServerLevel serverLevel) {
            if (state.m_60734_() instanceof HwachaBlock hwachaBlock) {
                hwachaBlock.fireOneArrow(serverLevel, pos, state, blockEntity);
            }
            // Counts down even when the block is not a HwachaBlock, so a volley drains without
            // firing anything.
            blockEntity.firingRemaining--;
            changed = true;
        }

        // Unlike the breech, both smoke bursts fire on every tick and there is no side smoke.
        if (blockEntity.smokeTicks > 0 && level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123755_,
                    blockEntity.smokeX,
                    blockEntity.smokeY,
                    blockEntity.smokeZ,
                    3,
                    0.30,
                    0.20,
                    0.30,
                    0.010
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123762_,
                    blockEntity.smokeX,
                    blockEntity.smokeY,
                    blockEntity.smokeZ,
                    4,
                    0.35,
                    0.20,
                    0.35,
                    0.010
            );

            blockEntity.smokeTicks--;
            changed = true;
        }

        if (changed) {
            blockEntity.m_6596_();
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("LoadedArrows", loadedArrows);
        tag.m_128405_("Cooldown", cooldown);
        tag.m_128405_("FuseTicks", fuseTicks);
        tag.m_128405_("FiringRemaining", firingRemaining);
        tag.m_128405_("SmokeTicks", smokeTicks);
        tag.m_128347_("SmokeX", smokeX);
        tag.m_128347_("SmokeY", smokeY);
        tag.m_128347_("SmokeZ", smokeZ);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        loadedArrows = tag.m_128451_("LoadedArrows");
        cooldown = tag.m_128451_("Cooldown");
        fuseTicks = tag.m_128451_("FuseTicks");
        firingRemaining = tag.m_128451_("FiringRemaining");
        smokeTicks = tag.m_128451_("SmokeTicks");
        smokeX = tag.m_128459_("SmokeX");
        smokeY = tag.m_128459_("SmokeY");
        smokeZ = tag.m_128459_("SmokeZ");
    }
}
