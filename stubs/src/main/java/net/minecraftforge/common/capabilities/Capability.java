// Stand-in for Forge's Capability (host API; not the real class): a key only.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
