// Stand-in for Forge's mod loader (host program; not the real one): loads the mod on the classpath as
// Forge would: its @Mod class, its event subscribers, its registries, its COMMON config, then client setup.
package net.minecraftforge.fml;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    /** Loads the mod once per run, as a client or a dedicated server, with its config under gameDir/config. */
    public static String load(Dist dist, Path gameDir) throws Exception {
        Items.f_42413_.getClass();
        Fluids.f_76191_.getClass();
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        Config mods;
        try (InputStreamReader in = new InputStreamReader(toml.openStream())) {
            mods = new TomlParser().parse(in);
        }
        String modId = mods.<List<Config>>get("mods").get(0).get("modId");
        ModList.get().setLoaded(modId, true);

        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.map(f -> root.relativize(f).toString()).filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).map(ModLoader::classFor).toList();
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber that leaves modid unset is skipped, while Forge uses the owning mod's
            // id.
            if (s == null || !s.modid().equals(modId) || !Arrays.asList(s.value()).contains(dist)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // RegisterEvent goes to these eight registries only, while Forge posts it for every
        // registry.
        for (ForgeRegistry<?> r : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES,
                ForgeRegistries.ENTITY_TYPES, ForgeRegistries.MENU_TYPES, ForgeRegistries.PARTICLE_TYPES,
                ForgeRegistry.of(Registries.f_279569_), ForgeRegistries.SOUND_EVENTS)) {
            modBus.post(new RegisterEvent(r));
        }
        // Only COMMON is read; Forge also loads CLIENT configs and per-world SERVER configs.
        var common = ModLoadingContext.get().configs.get(ModConfig.Type.COMMON);
        if (common != null) common.load(gameDir.resolve("config").resolve(modId + "-common.toml"));
        // No FMLCommonSetupEvent is posted on either side, unlike Forge, which sends it before
        // client setup.
        if (dist == Dist.CLIENT) {
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterParticleProvidersEvent());
        }
        return modId;
    }

    private static Class<?> classFor(String name) {
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
