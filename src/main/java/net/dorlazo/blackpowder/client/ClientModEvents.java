/*
 * Registers client-only content on the mod event bus for mod id dorlazo_blackpowder: a screen for
 * the boiler menu during client setup, a renderer for each projectile entity type, and
 * sprite-based providers for the two custom particle types. Dist.CLIENT keeps these handlers from
 * being loaded on a dedicated server. Each handler runs once, when Forge posts its event.
 */
package net.dorlazo.blackpowder.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.dorlazo.blackpowder.engine.SteamEngineBoilerScreen;
import net.dorlazo.blackpowder.init.ModEntities;
import net.dorlazo.blackpowder.init.ModMenus;
import net.dorlazo.blackpowder.init.ModParticles;

@Mod.EventBusSubscriber(modid = "dorlazo_blackpowder", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    /**
     * enqueueWork defers the screen registration onto the main thread, because client setup
     * handlers can run in parallel.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Gives the boiler's menu type its screen, so opening the menu shows the GUI.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.STEAM_ENGINE_BOILER.get(), SteamEngineBoilerScreen::new));
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // ThrownItemRenderer draws the entity as its item; the float is the scale (1.5 standard,
        // 2.0 large and mortar, 1.2 small, 1.0 hwacha arrow), heated variants share their unheated
        // size, and false turns off full-bright rendering.
        event.registerEntityRenderer(ModEntities.CANNON_BALL_PROJECTILE.get(),
                context -> new ThrownItemRenderer<>(context, 1.5F, false));

        event.registerEntityRenderer(ModEntities.HEATED_CANNON_BALL_PROJECTILE.get(),
                context -> new ThrownItemRenderer<>(context, 1.5F, false));

        event.registerEntityRenderer(ModEntities.LARGE_CANNON_BALL_PROJECTILE.get(),
                context -> new ThrownItemRenderer<>(context, 2.0F, false));

        event.registerEntityRenderer(ModEntities.HEATED_LARGE_CANNON_BALL_PROJECTILE.get(),
                context -> new ThrownItemRenderer<>(context, 2.0F, false));

        event.registerEntityRenderer(ModEntities.SMALL_CANNON_BALL_PROJECTILE.get(),
                context -> new ThrownItemRenderer<>(context, 1.2F, false));

        event.registerEntityRenderer(ModEntities.HEATED_SMALL_CANNON_BALL_PROJECTILE.get(),
                context -> new ThrownItemRenderer<>(context, 1.2F, false));

        event.registerEntityRenderer(ModEntities.MORTAR_BALL_PROJECTILE.get(),
                context -> new ThrownItemRenderer<>(context, 2.0F, false));

        event.registerEntityRenderer(ModEntities.HWACHA_ARROW_PROJECTILE.get(),
                context -> new ThrownItemRenderer<>(context, 1.0F, false));

        // Drawn with the vanilla tippable arrow renderer, so it appears as an arrow model rather
        // than an item sprite.
        event.registerEntityRenderer(ModEntities.SMOKING_ARROW.get(),
                TippableArrowRenderer::new);
    }

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // Each provider is built with the sprite set Forge loads for that particle type, which it
        // passes on to every particle it creates.
        event.registerSpriteSet(ModParticles.WHITE_SMOKE.get(), WhiteSmokeParticle.Provider::new);
        event.registerSpriteSet(ModParticles.STEAM.get(), SteamParticle.Provider::new);
    }
}
