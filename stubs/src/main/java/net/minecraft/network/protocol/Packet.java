// Stand-in for Minecraft's Packet (host API; not the real class): no networking here.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
