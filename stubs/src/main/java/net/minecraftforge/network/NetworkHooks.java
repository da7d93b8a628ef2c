// Stand-in for Forge's NetworkHooks (host API; not the real class): no network; the client side is built in place.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private NetworkHooks() {}

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return null; }

    /** Builds the server menu, the client menu from the menu type with the position, and opens its screen. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        AbstractContainerMenu server = provider.m_7208_(1, player.m_150109_(), player);
        AbstractContainerMenu client = server.m_6772_().create(1, player.m_150109_(), new FriendlyByteBuf().m_130064_(pos));
        server.remote = client;
        server.m_38946_();
        player.f_36096_ = server;
        Minecraft.m_91087_().m_91152_(MenuScreens.create(client, player.m_150109_(), provider.m_5446_()));
    }
}
