/*
 * Cancels one positioned level sound, the tirestress sound in the valkyrien_dorlazo namespace, but
 * only where the block at that position is the wooden wheel. The checks run from cheapest to
 * costliest: a null holder, then namespace, then path, and only then a block lookup in the world.
 */
package net.dorlazo.blackpowder.wheel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dorlazo.blackpowder.init.ModBlocks;

@Mod.EventBusSubscriber(modid = "dorlazo_blackpowder")
public final class WheelSoundSuppressor {

    private WheelSoundSuppressor() {
    }

    // Mutes the tire stress sound when it plays at a wooden wheel.
    @SubscribeEvent
    public static void onSound(PlayLevelSoundEvent.AtPosition event) {
        Holder<SoundEvent> soundHolder = event.getSound();

        // With no holder there is no sound id to test, so the event is left as it is.
        if (soundHolder == null) {
            return;
        }

        ResourceLocation soundId = soundHolder.m_203334_().m_11660_();

        if (!"valkyrien_dorlazo".equals(soundId.m_135827_())) {
            return;
        }

        if (!"tirestress".equals(soundId.m_135815_())) {
            return;
        }

        Vec3 position = event.getPosition();
        // The event gives a Vec3, so it is turned into a BlockPos before the block lookup.
        BlockPos soundPos = BlockPos.m_274561_(
                position.f_82479_,
                position.f_82480_,
                position.f_82481_
        );

        BlockState blockState = event.getLevel().m_8055_(soundPos);

        if (blockState.m_60713_(ModBlocks.WOODEN_WHEEL.get())) {
            // Only this event is muted; the same sound at any other block still plays.
            event.setSound(null);
        }
    }
}
