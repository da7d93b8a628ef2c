// Stand-in for Minecraft's ClientGamePacketListener (host API; not the real class): no networking here.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
