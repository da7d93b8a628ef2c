/*
 * Holds a cannon breech's load state (powder count, loaded flag, heated-ammo flag) and three
 * countdowns: cooldown, fuse and smoke, which the static serverTick lowers by one per call.
 * Setters and start methods store the value and call m_6596_, while serverTick calls m_6596_ at
 * most once, after any counter moved. When the fuse runs out during a tick, serverTick hands
 * control to CannonBreechBlock.launch with this entity, so a shot needs the block at the position
 * to be a CannonBreechBlock. Smoke is emitted from the point given to startSmoke, not the block
 * position, and every field round-trips through a tag under fixed keys.
 */
package net.dorlazo.blackpowder.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.dorlazo.blackpowder.block.CannonBreechBlock;
import net.dorlazo.blackpowder.init.ModBlockEntities;

public class CannonBreechBlockEntity extends BlockEntity {
    /**
     * Any value above zero counts as charged in isCharged; setPowderLoaded does no clamping, so a
     * negative value reads as uncharged.
     */
    private int powderLoaded = 0;
    private boolean loaded = false;
    private boolean heatedAmmo = false;

    /**
     * Drops by one per serverTick while positive; this runs even when the level is not a
     * ServerLevel, unlike the fuse and smoke sections.
     */
    private int cooldown = 0;
    private int fuseTicks = 0;

    /**
     * Remaining ticks of post-firing smoke; smokeX, smokeY and smokeZ stay fixed at the emission
     * point passed to startSmoke.
     */
    private int smokeTicks = 0;
    private double smokeX;
    private double smokeY;
    private double smokeZ;

    public CannonBreechBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CANNON_BREECH.get(), pos, state);
    }

    public boolean isCharged() {
        return powderLoaded > 0;
    }

    public int getPowderLoaded() {
        return powderLoaded;
    }

    public void setPowderLoaded(int value) {
        this.powderLoaded = value;
        m_6596_();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getCooldown() {
        return cooldown;
    }

    public void setLoaded(boolean value) {
        this.loaded = value;
        m_6596_();
    }

    public boolean isHeatedAmmo() {
        return heatedAmmo;
    }

    public void setHeatedAmmo(boolean value) {
        this.heatedAmmo = value;
        m_6596_();
    }

    public void setCooldown(int value) {
        this.cooldown = value;
        m_6596_();
    }

    public int getFuseTicks() {
        return fuseTicks;
    }

    /**
     * Zero or less starts nothing, since the tick only counts down positive values; because the
     * decrement comes before the check, startFuse(3) launches on the third tick.
     */
    public void startFuse(int ticks) {
        this.fuseTicks = ticks;
        m_6596_();
    }

    public void startSmoke(double x, double y, double z, int ticks) {
        this.smokeX = x;
        this.smokeY = y;
        this.smokeZ = z;
        this.smokeTicks = ticks;
        m_6596_();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CannonBreechBlockEntity be) {
        boolean changed = false;

        // Cooldown tick
        if (be.cooldown > 0) {
            be.cooldown--;
            changed = true;
        }

        // Fuse ticking + fuse particle
        if (be.fuseTicks > 0 && level instanceof ServerLevel serverLevel) {
            be.fuseTicks--;
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5,
                    1, 0.05, 0.02, 0.05, 0.0);

            // Fuse finished
            if (be.fuseTicks <= 0 && state.m_60734_() instanceof CannonBreechBlock breech) {
                breech.launch(serverLevel, pos, state, be);
            }
            changed = true;
        }

        // Persistent smoke after firing
        if (be.smokeTicks > 0 && level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123777_,
                    be.smokeX, be.smokeY, be.smokeZ,
                    2, 0.25, 0.15, 0.25, 0.005
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123755_,
                    be.smokeX, be.smokeY, be.smokeZ,
                    3, 0.30, 0.20, 0.30, 0.010
            );

            // Only on even counts: with 10 ticks left this extra burst fires at 10, 8, 6, 4 and 2,
            // five times.
            if (be.smokeTicks % 2 == 0) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123762_,
                        be.smokeX, be.smokeY, be.smokeZ,
                        4, 0.35, 0.20, 0.35, 0.010
                );
            }

            // Side smoke from the breech
            if (be.smokeTicks > 50 && state.m_61138_(CannonBreechBlock.FACING)) {
                Direction facing = state.m_61143_(CannonBreechBlock.FACING);
                CannonBreechBlock.emitSideSmoke(serverLevel, facing, be.smokeX, be.smokeY, be.smokeZ, 2);
            }

            be.smokeTicks--;
            changed = true;
        }

        // One m_6596_ per tick covers all three counters.
        if (changed) be.m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("PowderLoaded", powderLoaded);
        tag.m_128379_("Loaded", loaded);
        tag.m_128379_("HeatedAmmo", heatedAmmo);
        tag.m_128405_("Cooldown", cooldown);
        tag.m_128405_("FuseTicks", fuseTicks);
        tag.m_128405_("SmokeTicks", smokeTicks);
        tag.m_128347_("SmokeX", smokeX);
        tag.m_128347_("SmokeY", smokeY);
        tag.m_128347_("SmokeZ", smokeZ);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        powderLoaded = tag.m_128451_("PowderLoaded");
        loaded = tag.m_128471_("Loaded");
        heatedAmmo = tag.m_128471_("HeatedAmmo");
        cooldown = tag.m_128451_("Cooldown");
        fuseTicks = tag.m_128451_("FuseTicks");
        smokeTicks = tag.m_128451_("SmokeTicks");
        smokeX = tag.m_128459_("SmokeX");
        smokeY = tag.m_128459_("SmokeY");
        smokeZ = tag.m_128459_("SmokeZ");
    }
}
