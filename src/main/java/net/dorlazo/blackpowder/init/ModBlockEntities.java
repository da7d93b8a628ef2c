/*
 * Registers five block-entity types in the block-entity registry under the dorlazo_blackpowder
 * namespace, using one deferred register. Each type is built inside a supplier, so the ModBlocks
 * lookups with get() run only when the registry fills the entry, and those block entries must hold
 * their blocks by then. Four breech-like blocks share one type. The hwacha, wooden wheel, crank
 * shaft and boiler each get a type of their own.
 */
package net.dorlazo.blackpowder.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dorlazo.blackpowder.block.entity.CannonBreechBlockEntity;
import net.dorlazo.blackpowder.block.entity.HwachaBlockEntity;
import net.dorlazo.blackpowder.engine.SteamEngineBoilerBlockEntity;
import net.dorlazo.blackpowder.engine.SteamEngineCrankShaftBlockEntity;
import net.dorlazo.blackpowder.wheel.WoodenWheelBlockEntity;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dorlazo_blackpowder");

    /**
     * Every block in this array gets a CannonBreechBlockEntity, so the cannon, bombard and small
     * breeches and the mortar share one block-entity type. The type lists only these four blocks,
     * so a new block that should carry this entity has to be added to the array too.
     */
    public static final RegistryObject<BlockEntityType<CannonBreechBlockEntity>> CANNON_BREECH =
            BLOCK_ENTITIES.register("cannon_breech", () ->
                    BlockEntityType.Builder.m_155273_(
                            CannonBreechBlockEntity::new,
                            new Block[]{
                                    ModBlocks.CANNON_BREECH.get(),
                                    ModBlocks.BOMBARD_BREECH.get(),
                                    ModBlocks.SMALL_BREECH.get(),
                                    ModBlocks.MORTAR.get()
                            }
                    ).m_58966_(null));

    /**
     * Bound to the hwacha block alone; the hwacha chamber block has no entry in this class.
     */
    public static final RegistryObject<BlockEntityType<HwachaBlockEntity>> HWACHA =
        BLOCK_ENTITIES.register("hwacha", () ->
            BlockEntityType.Builder.m_155273_(
                HwachaBlockEntity::new,
                new Block[]{ModBlocks.HWACHA.get()}
            ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<WoodenWheelBlockEntity>> WOODEN_WHEEL =
            BLOCK_ENTITIES.register("wooden_wheel", () ->
                    BlockEntityType.Builder.m_155273_(
                            WoodenWheelBlockEntity::new,
                            new Block[]{ModBlocks.WOODEN_WHEEL.get()}
                    ).m_58966_(null));

    /**
     * The two steam-engine types take their block-entity classes from the engine package, while
     * their blocks come from ModBlocks like the others.
     */
    public static final RegistryObject<BlockEntityType<SteamEngineCrankShaftBlockEntity>> STEAM_ENGINE_CRANK_SHAFT =
            BLOCK_ENTITIES.register("steam_engine_crank_shaft", () ->
                    BlockEntityType.Builder.m_155273_(
                            SteamEngineCrankShaftBlockEntity::new,
                            new Block[]{ModBlocks.STEAM_ENGINE_CRANK_SHAFT.get()}
                    ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SteamEngineBoilerBlockEntity>> STEAM_ENGINE_BOILER =
            BLOCK_ENTITIES.register("steam_engine_boiler", () ->
                    BlockEntityType.Builder.m_155273_(
                            SteamEngineBoilerBlockEntity::new,
                            new Block[]{ModBlocks.STEAM_ENGINE_BOILER.get()}
                    ).m_58966_(null));
}
