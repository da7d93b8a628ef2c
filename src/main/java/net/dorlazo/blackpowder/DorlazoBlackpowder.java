/*
 * Mod entry point, built by the loader for the id dorlazo_blackpowder. Each deferred register is
 * attached to the mod event bus so that its entries are added when that bus fires its registry
 * events. The COMMON config spec is registered so that its file is read at load time.
 */
package net.dorlazo.blackpowder;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.dorlazo.blackpowder.init.ModBlockEntities;
import net.dorlazo.blackpowder.init.ModBlocks;
import net.dorlazo.blackpowder.init.ModCreativeTabs;
import net.dorlazo.blackpowder.init.ModEntities;
import net.dorlazo.blackpowder.init.ModItems;
import net.dorlazo.blackpowder.init.ModMenus;
import net.dorlazo.blackpowder.init.ModParticles;

/**
 * The mod's entry point: hands each register to the mod event bus and registers the COMMON config.
 */
@Mod("dorlazo_blackpowder")
public class DorlazoBlackpowder {

    public DorlazoBlackpowder() {
        // The registers hook onto the mod bus, not the game bus, because that is the bus that
        // carries registry events.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModParticles.PARTICLES.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        // This COMMON spec is read from config/dorlazo_blackpowder-common.toml, the file
        // ConfigTest writes to set the steam engine power.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
