/*
 * Registers one creative-mode tab under the id black_powder. Its label component is built from the
 * key itemGroup.dorlazo_blackpowder, and its icon supplier makes a new cannon-ball stack each time
 * it is called. One callback adds the entries in a fixed order: the cannon, bombard, mortar,
 * hwacha and small-cannon parts and the wheel, then the steam-engine parts and the water-cooled MG
 * barrel, then the ammunition items.
 */
package net.dorlazo.blackpowder.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "dorlazo_blackpowder");

    /**
     * Entries appear in the order of the m_246326_ calls below. Blocks are passed directly, and
     * each has a BlockItem of the same id created by ModBlocks.registerBlock.
     */
    public static final RegistryObject<CreativeModeTab> BLACK_POWDER_TAB = TABS.register("black_powder",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.dorlazo_blackpowder"))
                    .m_257737_(() -> new ItemStack(ModItems.CANNON_BALL.get()))
                    .m_257501_((parameters, output) -> {
                        // Cannon Components
                        output.m_246326_(ModBlocks.CANNON_BREECH.get());
                        output.m_246326_(ModBlocks.CANNON_BARREL.get());
                        output.m_246326_(ModBlocks.CANNON_BARREL_END.get());
                        output.m_246326_(ModBlocks.BOMBARD_BREECH.get());
                        output.m_246326_(ModBlocks.BOMBARD_BARREL.get());
                        output.m_246326_(ModBlocks.BOMBARD_BARREL_END.get());
                        output.m_246326_(ModBlocks.MORTAR.get());
                        output.m_246326_(ModBlocks.HWACHA.get());
                        output.m_246326_(ModBlocks.HWACHA_CHAMBER.get());
                        // The small breech and barrel are listed after the hwacha here, although
                        // ModBlocks declares them before the mortar; the tab follows this list,
                        // not declaration order.
                        output.m_246326_(ModBlocks.SMALL_BREECH.get());
                        output.m_246326_(ModBlocks.SMALL_BARREL.get());
                        output.m_246326_(ModBlocks.WOODEN_WHEEL.get());

                        // Steam Engine Components
                        output.m_246326_(ModBlocks.STEAM_ENGINE_CRANK_SHAFT.get());
                        output.m_246326_(ModBlocks.STEAM_ENGINE_BOILER.get());
                        output.m_246326_(ModBlocks.STEAM_ENGINE_SMOKE_STACK.get());
                        // The water-cooled MG barrel sits in the steam-engine group of this list.
                        output.m_246326_(ModBlocks.WATER_COOLED_MG_BARREL.get());

                        // Cannon Ammunition
                        output.m_246326_(ModItems.CANNON_BALL.get());
                        output.m_246326_(ModItems.HEATED_CANNON_BALL.get());
                        output.m_246326_(ModItems.LARGE_CANNON_BALL.get());
                        output.m_246326_(ModItems.HEATED_LARGE_CANNON_BALL.get());
                        // The small ball items use the same item classes as the regular balls, so
                        // only their registry entries tell them apart.
                        output.m_246326_(ModItems.SMALL_CANNON_BALL.get());
                        output.m_246326_(ModItems.HEATED_SMALL_CANNON_BALL.get());
                        output.m_246326_(ModItems.MORTAR_BALL.get());
                        // The hwacha arrow is a plain Item with default properties, unlike the
                        // ammunition items above it.
                        output.m_246326_(ModItems.HWACHA_ARROW.get());
                    })
                    .m_257652_());
}
