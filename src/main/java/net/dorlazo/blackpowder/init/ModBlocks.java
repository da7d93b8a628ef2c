/*
 * Declares the mod's blocks in the block registry and, through registerBlock, gives each one a
 * block item under the same id. Every entry builds its block inside a supplier, so nothing is
 * constructed until the registry fills it. Entries differ only in block class and in the values
 * passed along the properties chain, so several ids share one class; CannonBarrelBlock backs six
 * of them. ModBlocks refers to ModItems.ITEMS while ModItems never refers back, so static
 * initialisation has no cycle between the two classes.
 */
package net.dorlazo.blackpowder.init;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dorlazo.blackpowder.block.BombardBreechBlock;
import net.dorlazo.blackpowder.block.CannonBarrelBlock;
import net.dorlazo.blackpowder.block.CannonBreechBlock;
import net.dorlazo.blackpowder.block.HwachaBlock;
import net.dorlazo.blackpowder.block.MortarBlock;
import net.dorlazo.blackpowder.block.SmallBreechBlock;
import net.dorlazo.blackpowder.block.SteamEngineBoilerBlock;
import net.dorlazo.blackpowder.block.SteamEngineCrankShaftBlock;
import net.dorlazo.blackpowder.block.WaterCooledMgBarrelBlock;
import net.dorlazo.blackpowder.block.WoodenWheelBlock;

public class ModBlocks {
    /**
     * registerBlock puts entries into both this register and ModItems.ITEMS, so both registers
     * must be attached for a block here to also have its item.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "dorlazo_blackpowder");

    // Cannon Components
    public static final RegistryObject<Block> CANNON_BREECH = registerBlock("cannon_breech", () ->
            new CannonBreechBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(8.0F, 12.0F)
                    .m_60999_()
                    .m_60955_()));

    /**
     * CannonBarrelBlock also backs the barrel end, both bombard barrels, the small barrel and the
     * hwacha chamber. Code that must tell these apart has to compare registry entries rather than
     * block classes.
     */
    public static final RegistryObject<Block> CANNON_BARREL = registerBlock("cannon_barrel", () ->
            new CannonBarrelBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(8.0F, 12.0F)
                    .m_60999_()
                    .m_60955_()));

    /**
     * Identical in class and properties to CANNON_BARREL; only the id differs.
     */
    public static final RegistryObject<Block> CANNON_BARREL_END = registerBlock("cannon_barrel_end", () ->
        new CannonBarrelBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_)
            .m_60918_(SoundType.f_56743_)
            .m_60913_(8.0F, 12.0F)
            .m_60999_()
            .m_60955_()));

    // Bombard Components
    public static final RegistryObject<Block> BOMBARD_BREECH = registerBlock("bombard_breech", () ->
            new BombardBreechBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(8.0F, 12.0F)
                    .m_60999_()
                    .m_60955_()));

    /**
     * Same class and values as the cannon barrel; within the bombard set, only the breech has a
     * class of its own.
     */
    public static final RegistryObject<Block> BOMBARD_BARREL = registerBlock("bombard_barrel", () ->
            new CannonBarrelBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(8.0F, 12.0F)
                    .m_60999_()
                    .m_60955_()));

    public static final RegistryObject<Block> BOMBARD_BARREL_END = registerBlock("bombard_barrel_end", () ->
        new CannonBarrelBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_)
            .m_60918_(SoundType.f_56743_)
            .m_60913_(8.0F, 12.0F)
            .m_60999_()
            .m_60955_()));

    // Small Cannon Components
    public static final RegistryObject<Block> SMALL_BREECH = registerBlock("small_breech", () ->
            new SmallBreechBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(6.0F, 10.0F)
                    .m_60999_()
                    .m_60955_()));

    /**
     * Passes 6.0F and 10.0F to m_60913_, matching SMALL_BREECH, where the cannon, bombard and
     * mortar parts pass 8.0F and 12.0F.
     */
    public static final RegistryObject<Block> SMALL_BARREL = registerBlock("small_barrel", () ->
            new CannonBarrelBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(6.0F, 10.0F)
                    .m_60999_()
                    .m_60955_()));

    // Mortar
    public static final RegistryObject<Block> MORTAR = registerBlock("mortar", () ->
            new MortarBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(8.0F, 12.0F)
                    .m_60999_()
                    .m_60955_()));

    /**
     * The hwacha pair uses a different map colour and sound constant from the cannon parts, and
     * passes 4.0F and 8.0F to m_60913_.
     */
    public static final RegistryObject<Block> HWACHA = registerBlock("hwacha", () ->
        new HwachaBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283825_)
            .m_60918_(SoundType.f_56736_)
            .m_60913_(4.0F, 8.0F)
            .m_60999_()
            .m_60955_()));

    /**
     * Shares the hwacha's properties but is a CannonBarrelBlock, and ModBlockEntities gives it no
     * block entity.
     */
    public static final RegistryObject<Block> HWACHA_CHAMBER = registerBlock("hwacha_chamber", () ->
            new CannonBarrelBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60918_(SoundType.f_56736_)
                    .m_60913_(4.0F, 8.0F)
                    .m_60999_()
                    .m_60955_()));

    // Wooden Wheel
    public static final RegistryObject<Block> WOODEN_WHEEL = registerBlock("wooden_wheel", () ->
            new WoodenWheelBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60918_(SoundType.f_56736_)
                    .m_60913_(1.0F, 5.0F)
                    .m_60955_()));

    // Steam Engine Components
    public static final RegistryObject<Block> STEAM_ENGINE_CRANK_SHAFT = registerBlock("steam_engine_crank_shaft", () ->
            new SteamEngineCrankShaftBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(1.0F, 10.0F)
                    .m_60955_()));

    /**
     * Unlike its neighbours, the boiler omits m_60955_ and instead passes m_60953_ a function that
     * returns 0 for every state.
     */
    public static final RegistryObject<Block> STEAM_ENGINE_BOILER = registerBlock("steam_engine_boiler", () ->
            new SteamEngineBoilerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(1.0F, 10.0F)
                    .m_60953_(state -> 0)));

    /**
     * A plain Block with no custom class, so it has only base block behaviour. Like the wheel,
     * crank shaft, boiler and water-cooled MG barrel, it leaves out m_60999_, which every cannon,
     * mortar and hwacha entry calls.
     */
    public static final RegistryObject<Block> STEAM_ENGINE_SMOKE_STACK = registerBlock("steam_engine_smoke_stack", () ->
            new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(1.0F, 10.0F)
                    .m_60955_()));

    // Water Cooled MG Barrels
    public static final RegistryObject<Block> WATER_COOLED_MG_BARREL = registerBlock("watercooledmgbarrel", () ->
        new WaterCooledMgBarrelBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_)
            .m_60918_(SoundType.f_56743_)
            .m_60913_(1.0F, 10.0F)
            .m_60955_()
            .m_60971_((state, level, pos) -> false)));

    /**
     * Registers the block, then registers a BlockItem under the same name in ModItems.ITEMS. The
     * item supplier calls toReturn.get() only when the item registry fills it, because the block
     * entry has no value while this method runs. The item's RegistryObject is not kept, so code
     * reaches these items through their blocks or ids; the id watercooledmgbarrel, written without
     * underscores, names both the block and its item.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        ModItems.ITEMS.register(name, () -> new BlockItem(toReturn.get(), new Item.Properties()));
        return toReturn;
    }
}
