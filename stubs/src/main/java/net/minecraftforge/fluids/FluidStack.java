// Stand-in for Forge's FluidStack (host API; not the real class).
package net.minecraftforge.fluids;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);

    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() { return fluid; }
    public int getAmount() { return amount; }
    public boolean isEmpty() { return amount <= 0 || fluid == Fluids.f_76191_; }

    /**
     * Writes only name and amount; Forge also stores the stack's extra tag under Tag.
     */
    public CompoundTag writeToNBT(CompoundTag tag) {
        tag.m_128359_("FluidName", ForgeRegistries.FLUIDS.getKey(fluid).toString());
        tag.m_128405_("Amount", amount);
        return tag;
    }

    public static FluidStack loadFluidStackFromNBT(CompoundTag tag) {
        String[] id = tag.m_128461_("FluidName").split(":", 2);
        Fluid fluid = id.length < 2 ? null : ForgeRegistries.FLUIDS.getValue(new ResourceLocation(id[0], id[1]));
        return fluid == null ? EMPTY : new FluidStack(fluid, tag.m_128451_("Amount"));
    }
}
