/*
 * Client-side tests, with the mod loaded once as CLIENT. They check that exactly the mod's 9
 * entity types have renderers that build, that both particle types have providers, and how the
 * white smoke and steam particles move from tick to tick.
 */
package net.dorlazo.blackpowder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;

import net.dorlazo.blackpowder.init.ModParticles;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientTest {
    @BeforeAll
    static void load() throws Exception {
        Host.load(Dist.CLIENT);
    }

    @Test
    void everyProjectileHasARendererAndBothParticlesAProvider() {
        // Gathers every registered entity type in the mod's namespace; the renderer keys must
        // equal this set, so a missing or extra renderer fails.
        var ours = ForgeRegistries.ENTITY_TYPES.getKeys().stream().filter(k -> k.m_135827_().equals("dorlazo_blackpowder"))
                .map(ForgeRegistries.ENTITY_TYPES::getValue).collect(Collectors.toSet());
        assertEquals(9, ours.size());
        assertEquals(ours, EntityRenderersEvent.RENDERERS.keySet());
        // Each renderer provider is called with an empty context, and a null renderer fails.
        EntityRenderersEvent.RENDERERS.values().forEach(p -> assertNotNull(p.m_174009_(new EntityRendererProvider.Context())));
        assertTrue(ParticleEngine.PROVIDERS.containsKey(ModParticles.WHITE_SMOKE.get()));
        assertTrue(ParticleEngine.PROVIDERS.containsKey(ModParticles.STEAM.get()));
    }

    @Test
    void whiteSmokeDriftsOnATurningWindAndRisesFasterAsItAges() {
        ClientLevel level = new ClientLevel();
        Particle p = ParticleEngine.create(ModParticles.WHITE_SMOKE.get(), level, 0, 64, 0, 0, 0, 0);
        p.m_5989_();
        // At game time 0 the wind pushes only along +x: after one tick the x motion is 0.0012 and
        // the z motion is 0.
        assertEquals(0.0012, p.f_107215_, 1e-9);
        assertEquals(0.0, p.f_107217_, 1e-9);
        // A quarter turn of the wind later it pushes +z.
        level.gameTime = 900;
        double yd = p.f_107216_;
        p.m_5989_();
        assertEquals(0.0012, p.f_107217_, 1e-9);
        // After the time jump, the old x motion is damped by 0.98 while the new wind adds 0.0012
        // along z.
        assertEquals(0.0012 * 0.98, p.f_107215_, 1e-9);
        // Upward speed must grow on every one of the next 20 ticks, and by the end the particle
        // has moved to positive x and z and above 64.
        for (int i = 0; i < 20; i++) {
            assertTrue(p.f_107216_ > yd);
            yd = p.f_107216_;
            p.m_5989_();
        }
        assertTrue(p.f_107212_ > 0 && p.f_107213_ > 64 && p.f_107214_ > 0);
    }

    @Test
    void steamRises() {
        // Starting with a y speed of 0.1 and no other motion, y must go up on each of 20 ticks.
        Particle p = ParticleEngine.create(ModParticles.STEAM.get(), new ClientLevel(), 0, 64, 0, 0, 0.1, 0);
        for (int i = 0; i < 20; i++) {
            double y = p.f_107213_;
            p.m_5989_();
            assertTrue(p.f_107213_ > y);
        }
    }
}
