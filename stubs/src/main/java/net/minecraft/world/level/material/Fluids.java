// Stand-in for Minecraft's Fluids (host API; not the real class).
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only three fluids exist here; Minecraft also registers flowing water and flowing lava.
 */
public final class Fluids {
    public static final Fluid f_76191_ = of("empty");
    public static final Fluid f_76193_ = of("water");
    public static final Fluid f_76195_ = of("lava");

    static {
        FluidTags.f_13131_.add(f_76193_);
    }

    private Fluids() {}

    private static Fluid of(String name) {
        Fluid fluid = new Fluid();
        ForgeRegistries.FLUIDS.register(new ResourceLocation("minecraft", name), fluid);
        return fluid;
    }
}
