package net.dorlazo.blackpowder.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.dorlazo.blackpowder.init.ModEntities;
import net.dorlazo.blackpowder.init.ModItems;
import net.dorlazo.blackpowder.util.DorlazoFx;

/**
 * The Hwacha salvo arrow. Shares {@link CannonBallProjectileEntity}'s flight and hit
 * handling, but replaces the explosion with small area damage, an occasional fire and
 * an arrow left stuck at the impact point.
 */
public class HwachaArrowEntity extends CannonBallProjectileEntity {

    public HwachaArrowEntity(EntityType<? extends CannonBallProjectileEntity> type, Level level) {
        super(type, level);
    }

    public HwachaArrowEntity(EntityType<? extends CannonBallProjectileEntity> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    @Override
    protected ItemStack ammoItem() {
        return new ItemStack(ModItems.HWACHA_ARROW.get());
    }

    /** Some Hwacha arrows whistle; decided once per arrow. */
    private Boolean whistleDecision = null;
    @Override
    protected boolean whistlesOnDescent() {
        // Rolled once, on the first call, with a 30% chance. Caching it stops maybeWhistle from
        // re-rolling every airborne tick.
        if (whistleDecision == null) whistleDecision = f_19796_.m_188501_() < 0.3f;
        return whistleDecision;
    }

    @Override
    protected void spawnImpactFragments(ServerLevel server, double x, double y, double z) {
        // the arrow throws no flying debris
    }

    @Override
    protected void playImpactSound(ServerLevel server, double x, double y, double z) {
        server.m_6263_(null, x, y, z, SoundEvents.f_11685_,
                SoundSource.NEUTRAL, 1.0f, 1.0f + (server.m_213780_().m_188501_() - 0.5f) * 0.2f);
    }

    @Override
    protected void detonate(ServerLevel server, double x, double y, double z) {
        // no explosion and no terrain damage
    }

    @Override
    protected void spawnImpactSmoke(ServerLevel server, double x, double y, double z) {
        // a single smoke puff instead of a bursting blast
        DorlazoFx.spawnFar(server,
                DorlazoFx.particle("large_smoke"), ParticleTypes.f_123755_, x, y, z, 1, 0.05, 0.05, 0.05, 0.02);
    }

    @Override
    protected void applyExtraImpact(ServerLevel server, double x, double y, double z) {
        // Small area damage to nearby living entities; rarely an incendiary hit.
        boolean incendiary = f_19796_.m_188501_() < 0.10f;
        double radius = 3.0;
        AABB area = new AABB(
                x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        for (LivingEntity living : server.m_45976_(LivingEntity.class, area)) {
            double dist = Math.sqrt(living.m_20275_(x, y, z));
            // The box is a cube, so its corners lie beyond the radius and are skipped here.
            if (dist > radius) continue;
            // closer = harder hit
            float damage = 4.0f + (float) (8.0 * (1.0 - dist / radius));
            living.m_6469_(server.m_269111_().m_269036_(this, this.m_19749_()), damage);
            if (incendiary) living.m_20254_(4);
        }
        if (incendiary) {
            BlockPos p = BlockPos.m_274561_(x, y, z);
            if (server.m_8055_(p).m_60795_() && server.m_8055_(p.m_7495_()).m_60783_(server, p.m_7495_(), Direction.UP)) {
                // a single fire block at the impact point
                server.m_46597_(p, Blocks.f_50083_.m_49966_());
            }
        }
        // leave an arrow stuck at the impact point, half the time a smoking one
        boolean smoking = f_19796_.m_188501_() < 0.5f;
        Arrow stuck = smoking
                ? new SmokingArrowEntity(
                        ModEntities.SMOKING_ARROW.get(), server)
                : new Arrow(server, x, y + 0.6, z);
        // The smoking arrow's constructor takes no position, so both kinds are placed here, 0.6
        // above the impact and falling 0.6 per tick.
        stuck.m_6034_(x, y + 0.6, z);
        stuck.m_20334_(0, -0.6, 0);
        if (incendiary) stuck.m_20254_(60); // an incendiary hit leaves a burning arrow
        server.m_7967_(stuck);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel sLevel) || f_36703_) return;
        // flame and smoke trail while airborne
        sLevel.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                2, 0.02, 0.02, 0.02, 0.005);
        sLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                1, 0.02, 0.02, 0.02, 0.0);
    }
}
