/*
 * Client-only particle for the STEAM type. The Provider builds one for each spawn from the given
 * position and starting motion, the base particle advances it each tick, and after every tick the
 * sprite is picked again from the shared set. ClientTest spawns one with an upward speed of 0.1
 * and checks that its y keeps rising for 20 ticks.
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

/**
 * Client-only steam puff. It rises with the motion it is sent with, slowing as it goes.
 */
@OnlyIn(Dist.CLIENT)
public class SteamParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    protected SteamParticle(ClientLevel level, double x, double y, double z,
                            double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z);

        this.sprites = sprites;

        this.f_172258_ = 0.85F;
        this.f_107226_ = 0.0F;
        this.f_107219_ = false;

        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;

        this.f_107663_ *= 4.0F;
        // m_188503_(20) adds a random value from 0 to 19, so this count falls between 40 and 59.
        this.f_107225_ = 40 + this.f_107223_.m_188503_(20);

        // Picking the sprite here gives the particle a frame before its first tick; m_5989_ picks
        // again after each tick.
        this.m_108339_(this.sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // super.m_5989_ advances the particle first, so the sprite picked next matches its updated
        // state.
        this.m_108339_(this.sprites);
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {

        /**
         * One sprite set per provider, handed to every particle it creates, so all steam puffs
         * draw from the same set.
         */
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            return new SteamParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
