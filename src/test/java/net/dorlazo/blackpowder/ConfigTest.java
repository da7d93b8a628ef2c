/*
 * Checks that a COMMON config file written before loading sets Config.STEAM_ENGINE_POWER, and that
 * a running boiler reports that full value. It loads the mod into its own temporary game directory
 * rather than through Host, so the file is already there when the config is read.
 */
package net.dorlazo.blackpowder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.dorlazo.blackpowder.init.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void powerSetInTheConfigFileIsTheBoilersFullPower() throws Exception {
        Path gameDir = Files.createTempDirectory("blackpowder");
        Files.createDirectories(gameDir.resolve("config"));
        // The file name is the mod id plus -common.toml under config/, and power = 30 sits in the
        // [steam_engine] section.
        Files.writeString(gameDir.resolve("config/dorlazo_blackpowder-common.toml"), "[steam_engine]\npower = 30\n");
        ModLoader.load(Dist.DEDICATED_SERVER, gameDir);
        assertEquals(30, Config.STEAM_ENGINE_POWER.get());

        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, ModBlocks.STEAM_ENGINE_BOILER.get().m_49966_());
        var boiler = level.m_7702_(pos);
        // The boiler gets 1000 units of fluid through its fluid handler and one item in slot 0
        // through its item handler; a redstone block then goes on its +x side before a single
        // tick.
        boiler.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElseThrow()
                .fill(new FluidStack(Fluids.f_76193_, 1000), IFluidHandler.FluidAction.EXECUTE);
        boiler.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElseThrow().insertItem(0, new ItemStack(Items.f_42413_), false);
        level.m_46597_(pos.m_7918_(1, 0, 0), Blocks.f_50330_.m_49966_());
        Host.tick(level, 1);
        // PistonPower in the boiler's persistent data already equals the configured 30 after that
        // one tick.
        assertEquals(30.0, boiler.getPersistentData().m_128459_("PistonPower"));
    }
}
