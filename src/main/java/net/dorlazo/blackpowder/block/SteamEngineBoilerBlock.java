/*
 * Block side of the steam-engine boiler. It renders as a normal model, creates a
 * SteamEngineBoilerBlockEntity for its position, and attaches that entity's static serverTick only
 * in a server level. A click on the server opens a menu bound to the same block entity and its
 * data access; the client opens nothing itself. ConfigTest drives the ticking path by filling the
 * entity's fluid and item handlers and ticking once.
 */
package net.dorlazo.blackpowder.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;
import net.dorlazo.blackpowder.engine.SteamEngineBoilerBlockEntity;
import net.dorlazo.blackpowder.engine.SteamEngineBoilerMenu;
import net.dorlazo.blackpowder.init.ModBlockEntities;

/**
 * Steam-engine boiler block. Its block entity does the work on the server; a click opens the
 * boiler's menu.
 */
public class SteamEngineBoilerBlock extends BaseEntityBlock {

    public SteamEngineBoilerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * MODEL is needed because BaseEntityBlock otherwise renders as invisible.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SteamEngineBoilerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null when f_46443_ is set gives client levels no ticker, so the boiler logic
        // runs only where the menu-opening branch below also runs.
        if (level.f_46443_) return null;
        // m_152132_ returns the ticker only when the requested type is the registered boiler type;
        // any other type gets null.
        return m_152132_(type, ModBlockEntities.STEAM_ENGINE_BOILER.get(), SteamEngineBoilerBlockEntity::serverTick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The menu opens only when the block entity at pos really is a boiler and the clicker is a
        // ServerPlayer; in every other case nothing opens.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof SteamEngineBoilerBlockEntity boiler
                && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (id, inv, p) -> new SteamEngineBoilerMenu(id, inv, boiler, boiler.getDataAccess()),
                    Component.m_237115_("block.dorlazo_blackpowder.steam_engine_boiler")), pos);
        }
        // The result depends only on the side, not on whether a menu was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
