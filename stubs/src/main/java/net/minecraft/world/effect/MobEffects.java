// Stand-in for Minecraft's MobEffects (host API; not the real class).
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect();

    private MobEffects() {}
}
