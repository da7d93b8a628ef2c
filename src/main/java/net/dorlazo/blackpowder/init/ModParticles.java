/*
 * Declares two data-less particle types, white_smoke and steam, through a deferred register in the
 * dorlazo_blackpowder namespace; each supplier builds a new anonymous SimpleParticleType subclass
 * when the registry event runs.
 */
package net.dorlazo.blackpowder.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "dorlazo_blackpowder");

    /**
     * A simple type carries no extra data, so the registered type object itself is the options
     * value passed to spawn calls.
     */
    public static final RegistryObject<SimpleParticleType> WHITE_SMOKE =
            PARTICLES.register("white_smoke", () -> new SimpleParticleType(false) {});

    public static final RegistryObject<SimpleParticleType> STEAM =
            PARTICLES.register("steam", () -> new SimpleParticleType(false) {});
}
