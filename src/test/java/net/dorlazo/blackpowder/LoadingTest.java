/*
 * Loads the mod once on the dedicated-server side and then checks what that load left behind: each
 * named registry entry, the per-registry counts of entries under the dorlazo_blackpowder
 * namespace, the common config value and the file written for it, one block's placement behaviour,
 * and the creative tab's contents and title. The tests share the static name lists and the game
 * directory set in load, so load has to run before them. The tab test reuses BLOCKS for its
 * expected order, and the count check relies on both lists adding up to the counted totals.
 */
package net.dorlazo.blackpowder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.dorlazo.blackpowder.init.ModBlocks;
import net.dorlazo.blackpowder.init.ModCreativeTabs;
import net.dorlazo.blackpowder.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Each block name is also expected as an item whose BlockItem wraps that same block, so these
     * 16 names account for 16 of the 24 items counted later.
     */
    private static final List<String> BLOCKS = List.of("cannon_breech", "cannon_barrel", "cannon_barrel_end", "bombard_breech",
            "bombard_barrel", "bombard_barrel_end", "mortar", "hwacha", "hwacha_chamber", "small_breech", "small_barrel",
            "wooden_wheel", "steam_engine_crank_shaft", "steam_engine_boiler", "steam_engine_smoke_stack", "watercooledmgbarrel");
    /**
     * The 8 plain items; with the 16 block items they make up the expected item count of 24.
     */
    private static final List<String> ITEMS = List.of("cannon_ball", "heated_cannon_ball", "large_cannon_ball",
            "heated_large_cannon_ball", "small_cannon_ball", "heated_small_cannon_ball", "mortar_ball", "hwacha_arrow");
    /**
     * Set once by load and read by the config check, which looks for the written toml under this
     * directory.
     */
    private static Path gameDir;

    @BeforeAll
    static void load() throws Exception {
        gameDir = Host.load(Dist.DEDICATED_SERVER);
    }

    private static ResourceLocation id(String path) { return new ResourceLocation("dorlazo_blackpowder", path); }

    /**
     * Counts only keys whose m_135827_ part equals the mod id, so entries from the base game or
     * other mods do not change the totals.
     */
    private static long ours(ForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(k -> k.m_135827_().equals("dorlazo_blackpowder")).count();
    }

    @Test
    void registersEveryEntryByNameWithItsDefaultConfig() throws Exception {
        for (String name : BLOCKS) {
            var block = ForgeRegistries.BLOCKS.getValue(id(name));
            assertNotNull(block, name);
            // If the item under a block's name is not a BlockItem, this cast throws and the test
            // fails.
            assertSame(block, ((BlockItem) ForgeRegistries.ITEMS.getValue(id(name))).m_40614_(), name);
        }
        ITEMS.forEach(name -> assertNotNull(ForgeRegistries.ITEMS.getValue(id(name)), name));
        // Only these five blocks are expected to have block entity types under their own names;
        // the count of 5 checked below means there are no others.
        for (String name : List.of("cannon_breech", "hwacha", "wooden_wheel", "steam_engine_crank_shaft", "steam_engine_boiler")) {
            assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id(name)), name);
        }
        for (String name : List.of("cannon_ball_projectile", "heated_cannon_ball_projectile", "large_cannon_ball_projectile",
                "heated_large_cannon_ball_projectile", "small_cannon_ball_projectile", "heated_small_cannon_ball_projectile",
                "mortar_ball_projectile", "hwacha_arrow_projectile", "smoking_arrow")) {
            assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(id(name)), name);
        }
        assertNotNull(ForgeRegistries.MENU_TYPES.getValue(id("steam_engine_boiler")));
        assertNotNull(ForgeRegistries.PARTICLE_TYPES.getValue(id("white_smoke")));
        assertNotNull(ForgeRegistries.PARTICLE_TYPES.getValue(id("steam")));
        assertNotNull(ForgeRegistry.of(Registries.f_279569_).getValue(id("black_powder")));
        // The expected counts line up with the second list: blocks, items, block entities,
        // entities, menus, particles, then the f_279569_ registry.
        assertEquals(List.of(16L, 24L, 5L, 9L, 1L, 2L, 1L), List.of(ours(ForgeRegistries.BLOCKS), ours(ForgeRegistries.ITEMS),
                ours(ForgeRegistries.BLOCK_ENTITY_TYPES), ours(ForgeRegistries.ENTITY_TYPES), ours(ForgeRegistries.MENU_TYPES),
                ours(ForgeRegistries.PARTICLE_TYPES), ours(ForgeRegistry.of(Registries.f_279569_))));

        // Default value; the toml written at load must carry the same value and state the 1 to 400
        // range.
        assertEquals(15, Config.STEAM_ENGINE_POWER.get());
        String written = Files.readString(gameDir.resolve("config/dorlazo_blackpowder-common.toml"));
        assertTrue(written.contains("power = 15") && written.contains("Range: 1 ~ 400"), written);
    }

    @Test
    void mgBarrelIsPlaceableAndNoRedstoneConductor() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        // Placed through Host with a facing, then read back to confirm the state at that spot is
        // still this block and that m_60796_ reports false there.
        Host.place(level, pos, ModBlocks.WATER_COOLED_MG_BARREL.get(), Direction.NORTH);
        assertTrue(level.m_8055_(pos).m_60713_(ModBlocks.WATER_COOLED_MG_BARREL.get()));
        assertFalse(level.m_8055_(pos).m_60796_(level, pos));
    }

    @Test
    void creativeTabListsTheEntriesInOrderUnderItsLangTitle() throws Exception {
        CreativeModeTab tab = ModCreativeTabs.BLACK_POWDER_TAB.get();
        assertSame(ModItems.CANNON_BALL.get(), tab.getIconItem().m_41720_());
        List<String> names = tab.getDisplayItems().stream().map(ItemStack::m_41720_)
                .map(i -> ForgeRegistries.ITEMS.getKey(i).m_135815_()).toList();
        // The first three names from BLOCKS plus the spelled-out rest give BLOCKS followed by
        // ITEMS, the exact order the tab must list.
        List<String> expected = new java.util.ArrayList<>(BLOCKS.subList(0, 3));
        expected.addAll(List.of("bombard_breech", "bombard_barrel", "bombard_barrel_end", "mortar", "hwacha", "hwacha_chamber",
                "small_breech", "small_barrel", "wooden_wheel", "steam_engine_crank_shaft", "steam_engine_boiler",
                "steam_engine_smoke_stack", "watercooledmgbarrel", "cannon_ball", "heated_cannon_ball", "large_cannon_ball",
                "heated_large_cannon_ball", "small_cannon_ball", "heated_small_cannon_ball", "mortar_ball", "hwacha_arrow"));
        assertEquals(expected, names);
        // The display name compares equal to the raw key, so the test also reads en_us.json to
        // make sure that key has an entry.
        assertEquals("itemGroup.dorlazo_blackpowder", tab.getDisplayName().getString());
        String lang = new String(getClass().getResourceAsStream("/assets/dorlazo_blackpowder/lang/en_us.json").readAllBytes());
        assertTrue(lang.contains("\"itemGroup.dorlazo_blackpowder\""));
    }
}
