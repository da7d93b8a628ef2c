/*
 * Client-side smoke particle that drifts in a wind whose direction turns with the time value and
 * gains a little upward speed every tick. Its Provider, registered in ClientModEvents for
 * WHITE_SMOKE, creates one per spawn and hands it the sprite set, which the particle passes to
 * m_108339_ at creation and again on each tick.
 */
package net.dorlazo.blackpowder.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class WhiteSmokeParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    protected WhiteSmokeParticle(
            ClientLevel level,
            double x,
            double y,
            double z,
            double xSpeed,
            double ySpeed,
            double zSpeed,
            SpriteSet sprites
    ) {
        super(level, x, y, z);

        this.sprites = sprites;

        this.f_172258_ = 0.98F;
        this.f_107226_ = 0.0F;
        this.f_107219_ = false;

        // Spawn speeds are kept as given, so the spread from the server's particle call carries
        // into the drift.
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;

        // Scales the inherited f_107663_ by 12 times a factor that starts at 0.7 and grows with
        // the random draw.
        this.f_107663_ *= 12.0F * (0.7F + this.f_107223_.m_188501_() * 0.7F);

        this.f_107225_ = 220 + this.f_107223_.m_188503_(240);

        this.f_107229_ = 1.0F;
        this.f_107228_ = 1.0F;
        this.f_107227_ = 1.0F;

        this.m_108339_(this.sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // Slow wind drift whose direction rotates with the game time
        long time = this.f_107208_.m_46467_();
        // Maps the time onto a full circle every 3600 ticks; at time 900 the angle is pi/2, giving
        // windX 0 and windZ 0.0012.
        double angle = (time % 3600L) / 3600.0 * Math.PI * 2.0;

        double windX = Math.cos(angle) * 0.0012;
        double windZ = Math.sin(angle) * 0.0012;

        // Added on top of whatever speed the super tick left, so under a steady direction the push
        // builds up tick after tick.
        this.f_107215_ += windX;
        this.f_107217_ += windZ;

        // Constant upward nudge of 0.0004 per tick, applied after the wind.
        this.f_107216_ += 0.0004;

        this.m_108339_(this.sprites);
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(
                SimpleParticleType type,
                ClientLevel level,
                double x,
                double y,
                double z,
                double xSpeed,
                double ySpeed,
                double zSpeed
        ) {
            return new WhiteSmokeParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
