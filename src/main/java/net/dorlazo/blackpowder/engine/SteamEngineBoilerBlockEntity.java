/*
 * Runs a boiler once per server tick. While running, it burns items from a one-slot inventory,
 * drains water from an internal tank and publishes the resulting power as PistonPower in its
 * persistent data for the block below. Power comes from a redstone signal or from the Throttle of
 * a control node whose coordinates sit in this entity's persistent data as ControlX/Y/Z. The tank
 * and slot are shared with Forge capability users and with the menu through the getters and
 * getDataAccess. The puff, water and fuel timers are saved alongside the tank and slot.
 */
package net.dorlazo.blackpowder.engine;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.dorlazo.blackpowder.Config;
import net.dorlazo.blackpowder.init.ModBlockEntities;
import net.dorlazo.blackpowder.init.ModBlocks;
import net.dorlazo.blackpowder.init.ModParticles;

/**
 * Steam-engine boiler.
 *
 * Needs water in the internal tank and fuel in the coal slot. A redstone
 * signal gives full power; otherwise power follows the throttle of the linked
 * control node. The result is stored as {@code PistonPower} for the crank
 * shaft below.
 */
public class SteamEngineBoilerBlockEntity extends BlockEntity {
    public static final int MAX_POWER = 30;

    private static final int WATER_CAPACITY = 8000;
    private static final int WATER_PER_STROKE = 5;
    /**
     * Water drops by 5 mB once every 100 powered ticks, so a full 8000 mB tank lasts 1600 drains,
     * or 160000 powered ticks.
     */
    private static final int WATER_DRAIN_INTERVAL = 100;
    private static final int COAL_BURN_TICKS = 400;

    /**
     * The tank accepts only water; other fluids are refused on fill.
     */
    private final FluidTank water = new FluidTank(WATER_CAPACITY, fs -> fs.getFluid() == Fluids.f_76193_);

    private final ItemStackHandler coal = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only these three items may be inserted; the slot handler refuses anything else.
            return stack.m_150930_(Items.f_42413_) || stack.m_150930_(Items.f_42414_)
                    || stack.m_150930_(Items.f_42200_);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Marks the entity changed so that slot edits are saved with the chunk.
            m_6596_();
        }
    };

    /**
     * Both capabilities wrap the same tank and handler that the getters return, so pipes, hoppers
     * and the menu all act on one shared state.
     */
    private final LazyOptional<IFluidHandler> waterCap = LazyOptional.of(() -> water);
    private final LazyOptional<IItemHandler> coalCap = LazyOptional.of(() -> coal);
    private int stage;    // sound/steam puff cadence (ticks)
    private int waterDrainTimer;  // water-consumption timing
    /**
     * A value above zero means an extracted item is still burning; it counts down only on powered
     * ticks.
     */
    private int coalBurn; // coal consumption timing

    public SteamEngineBoilerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STEAM_ENGINE_BOILER.get(), pos, state);
    }

    public FluidTank getWaterTank() {
        return water;
    }

    public ItemStackHandler getCoalSlot() {
        return coal;
    }

    /** Synced menu data: water amount / capacity (mB). */
    public ContainerData getDataAccess() {
        return new ContainerData() {
            @Override
            public int m_6413_(int index) {
                // Index 0 is the amount; any other index returns the capacity.
                return index == 0 ? water.getFluidAmount() : water.getCapacity();
            }

            @Override
            public void m_8050_(int index, int value) {
            }

            @Override
            public int m_6499_() {
                return 2;
            }
        };
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SteamEngineBoilerBlockEntity be) {
        // Both checks use the contents at the start of the tick. A coal item taken from the slot
        // keeps burning while coalBurn counts down, so fuel means a burning item or one in the slot.
        boolean hasWater = be.water.getFluidAmount() > 0;
        boolean hasCoal = be.coalBurn > 0 || !be.coal.getStackInSlot(0).m_41619_();
        double throttle = readThrottle(level, be);
        int maxPower = Config.STEAM_ENGINE_POWER.get();

        // Redstone gives full power; otherwise the throttle (capped at 10) scales it.
        double power = 0.0;
        if (hasWater && hasCoal) {
            if (level.m_276867_(pos)) {
                power = maxPower;
            } else if (throttle > 0.0) {
                // Example with a config power of 30: throttle 4 gives 4 × 3 = 12, and throttle 15
                // is capped to 10, giving 30. A throttle of 0 or below leaves power at 0.
                power = Math.min(throttle, 10.0) * (maxPower / 10.0);
            }
        }

        if (power > 0.0) {
            // Every 20th powered tick plays the puff. Pitch rises from 0.6 toward 0.9 with
            // power/maxPower, so half power gives 0.75.
            be.stage++;
            if (be.stage >= 20) {
                be.stage = 0;
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.NEUTRAL, 2F,
                        0.6F + (float) (power / maxPower) * 0.3F);
                if (level instanceof ServerLevel server) {
                    double top = topOfStack(server, pos);
                    double px = pos.m_123341_() + 0.5;
                    double py = pos.m_123342_() + top;
                    double pz = pos.m_123343_() + 0.5;
                    for (int i = 0; i < 2; i++) {
                        // With a count of 0, the (0, 1, 0) offset is used as an upward motion
                        // scaled by 1.0 rather than as a spread. Two particles are sent per puff.
                        server.m_8767_(ModParticles.STEAM.get(), px, py, pz, 0, 0.0, 1.0, 0.0, 1.0);
                    }
                }
            }

            // The timer starts at 0, so the first powered tick drains at once; unpowered ticks
            // leave it paused.
            if (--be.waterDrainTimer <= 0) {
                be.water.drain(WATER_PER_STROKE, IFluidHandler.FluidAction.EXECUTE);
                be.waterDrainTimer = WATER_DRAIN_INTERVAL;
            }
            // One coal item per 400 powered ticks. Extracting from an empty slot takes nothing, and
            // then nothing burns.
            if (--be.coalBurn <= 0) {
                // Simulate is false, so an item is actually removed. A burn counter at 0 takes a
                // new item on the first powered tick.
                be.coalBurn = be.coal.extractItem(0, 1, false).m_41619_() ? 0 : COAL_BURN_TICKS;
            }
            // PistonPower is rewritten every tick, with 0.0 when idle, so the crank shaft below
            // never sees a stale value.
            be.getPersistentData().m_128347_("PistonPower", power);
        } else {
            be.getPersistentData().m_128347_("PistonPower", 0.0);
        }

        // The entity is marked changed every tick, powered or not, so the timers are saved.
        be.m_6596_();
    }

    /**
     * The block at the linked position must carry this tag for its throttle to count.
     */
    private static final TagKey<Block> CONTROL_NODE = BlockTags
            .create(new ResourceLocation("dorlazo_vs", "controlnode"));

    /** Throttle of the linked control node; 0 when unlinked or the node is gone. */
    private static double readThrottle(Level level, SteamEngineBoilerBlockEntity be) {
        CompoundTag data = be.getPersistentData();
        // Only ControlX is checked to detect a link; Y and Z are read as stored.
        if (!data.m_128441_("ControlX")) {
            return 0.0;
        }
        // The stored doubles are floored to the block that contains them.
        BlockPos nodePos = BlockPos.m_274561_(data.m_128459_("ControlX"), data.m_128459_("ControlY"),
                data.m_128459_("ControlZ"));
        // If the node has been replaced, the throttle is 0 but the link stays stored.
        if (!level.m_8055_(nodePos).m_204336_(CONTROL_NODE)) {
            return 0.0;
        }
        BlockEntity node = level.m_7702_(nodePos);
        return node != null ? node.getPersistentData().m_128459_("Throttle") : 0.0;
    }

    /** Steam emission height above this boiler: the top of the smoke stack column (up to 25 blocks). */
    private static double topOfStack(Level level, BlockPos pos) {
        // With no stack above, steam leaves at 1.1. With three stack blocks directly above, h ends
        // at 4.0, the top of the third. The loop stops at the first non-stack block or after 25,
        // giving at most 26.0.
        double h = 1.1;
        for (int i = 1; i <= 25
                && level.m_8055_(pos.m_6630_(i)).m_60713_(ModBlocks.STEAM_ENGINE_SMOKE_STACK.get()); i++) {
            h = i + 1.0;
        }
        return h;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Both capabilities are offered on every side, including a null side.
        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            return waterCap.cast();
        }
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return coalCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        waterCap.invalidate();
        coalCap.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Water", water.writeToNBT(new CompoundTag()));
        tag.m_128365_("Coal", coal.serializeNBT());
        tag.m_128405_("Stage", stage);
        // The water-drain timer is saved under the key "FuelQue". Changing the key would make
        // worlds saved earlier load the timer as 0.
        tag.m_128405_("FuelQue", waterDrainTimer);
        tag.m_128405_("CoalBurn", coalBurn);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        water.readFromNBT(tag.m_128469_("Water"));
        coal.deserializeNBT(tag.m_128469_("Coal"));
        stage = tag.m_128451_("Stage");
        waterDrainTimer = tag.m_128451_("FuelQue");
        coalBurn = tag.m_128451_("CoalBurn");
    }
}
