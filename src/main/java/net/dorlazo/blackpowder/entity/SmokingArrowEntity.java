package net.dorlazo.blackpowder.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.dorlazo.blackpowder.util.DorlazoFx;

/**
 * An arrow that cannot be picked up, gives off a thin smoke column while stuck
 * in the ground and removes itself after {@link #SMOKE_TICKS} ticks there.
 */
public class SmokingArrowEntity extends Arrow {
    /**
     * Ticks count only while f_36703_ is set on the server, so flight time does not use up the 30
     * s.
     */
    private static final int SMOKE_TICKS = 600; // 30 s
    private int smokeAge = 0;

    public SmokingArrowEntity(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
        // Set in the constructor so every instance cannot be picked up, whatever spawned it.
        this.f_36705_ = Pickup.DISALLOWED;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.f_36703_) return;
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // Puffs fall on counted ticks 0, 8, …, 592, giving 75 in all before removal.
        if (smokeAge % 8 == 0) {
            DorlazoFx.spawnFar(sl, ParticleTypes.f_123777_, ParticleTypes.f_123777_,
                this.m_20185_(), this.m_20186_() + 0.15, this.m_20189_(), 1,
                0.02, 0.0, 0.02, 0.008);
        }
        smokeAge++;
        if (smokeAge >= SMOKE_TICKS) this.m_146870_();
    }
}
