// Stand-in for Minecraft's SoundEvents (host API; not the real class): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Events are built directly and never registered, unlike Minecraft, which registers each one.
 */
public final class SoundEvents {
    public static final SoundEvent f_11668_ = of("block.anvil.land");
    public static final SoundEvent f_11685_ = of("entity.arrow.hit");
    public static final SoundEvent f_11913_ = of("entity.generic.explode");
    public static final SoundEvent f_11930_ = of("entity.firework_rocket.launch");
    public static final SoundEvent f_11932_ = of("entity.firework_rocket.blast");
    public static final SoundEvent f_11937_ = of("block.fire.extinguish");
    public static final SoundEvent f_11942_ = of("item.flintandsteel.use");
    public static final SoundEvent f_12024_ = of("item.crossbow.loading_end");
    public static final SoundEvent f_12334_ = of("block.sand.place");
    public static final SoundEvent f_12512_ = of("entity.tnt.primed");
    public static final SoundEvent f_144059_ = of("block.chain.place");

    private SoundEvents() {}

    private static SoundEvent of(String path) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", path)); }
}
