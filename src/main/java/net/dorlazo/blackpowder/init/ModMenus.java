/*
 * Registers the steam engine boiler menu type in the dorlazo_blackpowder namespace through a Forge
 * deferred register, so the type exists only once MENUS has been attached to the mod event bus and
 * the registry event has run.
 */
package net.dorlazo.blackpowder.init;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dorlazo.blackpowder.engine.SteamEngineBoilerMenu;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "dorlazo_blackpowder");

    /**
     * IForgeMenuType.create accepts a constructor that also receives the extra buffer the server
     * sends when it opens the menu, so the client can build its own instance.
     */
    public static final RegistryObject<MenuType<SteamEngineBoilerMenu>> STEAM_ENGINE_BOILER =
            MENUS.register("steam_engine_boiler",
                    () -> IForgeMenuType.create(SteamEngineBoilerMenu::new));
}
