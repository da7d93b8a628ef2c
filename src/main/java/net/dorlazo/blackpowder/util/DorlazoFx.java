/*
 * Static helpers play explosion sounds and spawn smoke and fragments, looking up the crusty_chunks
 * entries by path in the Forge registries. particle() and sound() cache each lookup, hits and
 * misses alike, in static maps, and the other methods build on them, substituting vanilla
 * particles or sounds where a fallback is given. playBoom and spawnBoomParticles turn an explosive
 * power into sound tiers, particle counts and speeds. spawnFar sends particles to each nearby
 * player one by one, while spawn uses a single level call.
 */
package net.dorlazo.blackpowder.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * VFX/Sound-Helfer. Partikel, Sounds und Splitter kommen aus der Crusty-Chunks-Registry
 * (ForgeRegistries), ohne harte Abhaengigkeit: fehlen sie, wird auf Vanilla-Partikel
 * zurueckgegriffen bzw. der Effekt entfaellt. Nur server-seitig verwenden.
 */
public final class DorlazoFx {

    private DorlazoFx() {}

    /**
     * Holds only successful lookups; PARTICLE_TRIED records every path ever asked for, so a
     * missing entry is not looked up again.
     */
    private static final Map<String, ParticleOptions> PARTICLES = new HashMap<>();
    private static final Set<String> PARTICLE_TRIED = new HashSet<>();
    private static final Map<String, SoundEvent> SOUNDS = new HashMap<>();
    private static final Set<String> SOUND_TRIED = new HashSet<>();

    private static final String CRUSTY_CHUNKS = "crusty_chunks";

    /** Sucht den Partikel nur einmal; null, wenn er fehlt. */
    public static ParticleOptions particle(String path) {
        // The path is marked as tried before the lookup, so a miss stays cached and later calls
        // return null straight from the map.
        if (!PARTICLE_TRIED.contains(path)) {
            PARTICLE_TRIED.add(path);
            ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(CRUSTY_CHUNKS, path));
            // Only a registered type that itself implements ParticleOptions, such as a simple
            // data-less type, is cached; any other type is treated like a missing one.
            if (type instanceof ParticleOptions o) PARTICLES.put(path, o);
        }
        return PARTICLES.get(path);
    }

    /** Sucht den Sound nur einmal; null, wenn er fehlt. */
    public static SoundEvent sound(String path) {
        if (!SOUND_TRIED.contains(path)) {
            SOUND_TRIED.add(path);
            SoundEvent se = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(CRUSTY_CHUNKS, path));
            if (se != null) SOUNDS.put(path, se);
        }
        return SOUNDS.get(path);
    }

    public static SoundEvent bloop() { return sound("bloop"); }

    public static SoundEvent whistle() { return sound("artyfall"); }

    public static SoundEvent rocketLaunch() { return sound("rocket_launch"); }

    public static SoundEvent rocketFlight() { return sound("rocketflight"); }

    public static void spawn(ServerLevel level, ParticleOptions primary, ParticleOptions fallback,
                             double x, double y, double z, int count, double sx, double sy, double sz, double speed) {
        // The fallback is used only when primary is null; if both are null nothing is spawned.
        ParticleOptions use = primary != null ? primary : fallback;
        if (use == null) return;
        level.m_8767_(use, x, y, z, count, sx, sy, sz, speed);
    }

    /**
     * Detonations-Sound je Explosivkraft: Nah-Knall (faellt auf den Vanilla-Explosionssound
     * zurueck), dazu falls vorhanden ein Fern-Knall und das "farblast"-Grollen, dessen
     * Reichweite ab Kraft 30 groesser ist.
     */
    public static void playBoom(ServerLevel level, double x, double y, double z, double power) {
        String near;
        String far;
        float nearRange, farRange;
        // Tiers by power, for example: 0.5 picks explosionsmall and tinyexplosionfar; 3.0 picks
        // explosionsmall and explosionsmallfar; 30.0 still picks the large pair because the test
        // is inclusive; 31 picks the colossal pair with ranges 60 and 400.
        if (power <= 0.9) { near = "explosionsmall"; far = "tinyexplosionfar"; nearRange = 15f; farRange = 80f; }
        else if (power <= 5.0) { near = "explosionsmall"; far = "explosionsmallfar"; nearRange = 15f; farRange = 80f; }
        else if (power <= 30.0) { near = "explosionlarge"; far = "explosionlargefar"; nearRange = 20f; farRange = 80f; }
        else { near = "explosioncolossal"; far = "explosioncolossalfar"; nearRange = 60f; farRange = 400f; }

        RandomSource r = level.m_213780_();
        SoundEvent nearS = sound(near);
        // Dividing the range by 16 gives the volume, so 15 becomes 0.9375; without the mod sound,
        // SoundEvents.f_11913_ plays at fixed volume 4. Pitch is 1.05 plus 0.15 times
        // r.m_188501_().
        level.m_6263_(null, x, y, z, nearS != null ? nearS : SoundEvents.f_11913_,
                SoundSource.HOSTILE, nearS != null ? nearRange / 16f : 4f, 1.05f + r.m_188501_() * 0.15f);

        SoundEvent farS = sound(far);
        if (farS != null) {
            level.m_6263_(null, x, y, z, farS, SoundSource.HOSTILE, farRange / 16f, 1.05f + r.m_188501_() * 0.15f);
        }

        SoundEvent rumble = sound("farblast");
        if (rumble != null) {
            // Uses >= while the tiers above use <=, so power exactly 30.0 gets the large near and
            // far pair but the 800 rumble, which is volume 50; below 30 it is 200, volume 12.5.
            float rumbleRange = power >= 30.0 ? 800f : 200f;
            level.m_6263_(null, x, y, z, rumble, SoundSource.HOSTILE, rumbleRange / 16f, 0.95f + r.m_188501_() * 0.2f);
        }
    }

    /** Standard-Boom-Rauch; {@code power} skaliert Anzahl (max. 24) und Geschwindigkeit. */
    public static void spawnBoomParticles(ServerLevel level, double x, double y, double z, double power) {
        ParticleOptions smoke = particle("large_smoke");
        // Count is power times 4, cut off at 24 and truncated: power 3.0 gives 12, 10.0 gives 24,
        // 0.2 gives 0; speed grows linearly, 0.15 at power 3.
        int count = (int) Math.min(24, power * 4.0);
        spawnFar(level, smoke, ParticleTypes.f_123755_, x, y, z, count, 0.6, 0.6, 0.6, 0.05 * power);
    }

    /** Breitere Boom-Wolke mit vorgegebener Partikelanzahl plus flacher Vanilla-Rauchschicht. */
    public static void spawnBoomParticles(ServerLevel level, double x, double y, double z, double power, int count) {
        ParticleOptions smoke = particle("large_smoke");
        spawnFar(level, smoke, ParticleTypes.f_123755_, x, y, z, count, 1.0, 1.0, 1.0, 0.06 * power);
        // A second, flatter vanilla layer with half the count by integer division, so 5 gives 2,
        // at a fixed speed of 0.02.
        spawnFar(level, ParticleTypes.f_123755_, ParticleTypes.f_123755_,
                x, y, z, count / 2, 1.4, 0.8, 1.4, 0.02);
    }

    /** Sendet Partikel mit erzwungener Fernsicht an alle Spieler im Umkreis von 512 Bloecken. */
    public static void spawnFar(ServerLevel level, ParticleOptions primary, ParticleOptions fallback,
                                double x, double y, double z, int count, double sx, double sy, double sz, double speed) {
        ParticleOptions use = primary != null ? primary : fallback;
        if (use == null) return;
        for (ServerPlayer player : level.m_6907_()) {
            // 262144.0 is 512 times 512, so the value from m_20275_ is compared against the
            // squared radius.
            if (player.m_20275_(x, y, z) <= 262144.0) {
                level.m_8624_(player, use, true, x, y, z, count, sx, sy, sz, speed);
            }
        }
    }

    /** Einzelnes Rauchpartikel als Flugspur. */
    public static void trail(ServerLevel level, double x, double y, double z) {
        ParticleOptions camp = particle("camp_smoke");
        spawn(level, camp, ParticleTypes.f_123762_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /** Splitter als Crusty-Chunks-Projektil "huge_fragment"; ohne die Mod entfaellt das. */
    public static void spawnFragments(ServerLevel level, double x, double y, double z, Entity owner) {
        // Defaults to six fragments with velocity 3, spread 14 and damage 3; the overload below
        // takes the count from the caller.
        spawnFrag(level, "huge_fragment", x, y, z, owner, 6, 3.0f, 14.0f, 3.0);
    }

    public static void spawnFragments(ServerLevel level, double x, double y, double z, Entity owner, int count) {
        spawnFrag(level, "huge_fragment", x, y, z, owner, count, 3.0f, 14.0f, 3.0);
    }

    private static void spawnFrag(ServerLevel level, String id, double x, double y, double z,
                                  Entity owner, int count, float velocity, float spread, double damage) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(CRUSTY_CHUNKS, id));
        if (type == null) return;
        RandomSource r = level.m_213780_();
        for (int i = 0; i < count; i++) {
            Entity e = type.m_20615_(level);
            // Returns from the whole method rather than skipping one fragment, so if the entity
            // type does not create an AbstractArrow, no fragments spawn at all.
            if (!(e instanceof AbstractArrow arrow)) return;
            arrow.m_6034_(x, y, z);
            arrow.m_5602_(owner);
            double dx = r.m_188583_();
            // Taking the absolute value, scaling by 0.6 and adding 0.15 keeps the vertical
            // component at least 0.15, so each fragment starts upward while dx and dz may take
            // either sign.
            double dy = Math.abs(r.m_188583_()) * 0.6 + 0.15;
            double dz = r.m_188583_();
            arrow.m_6686_(dx, dy, dz, velocity, spread);
            arrow.m_36781_(damage);
            arrow.m_36762_(true);
            level.m_7967_(arrow);
        }
    }
}
