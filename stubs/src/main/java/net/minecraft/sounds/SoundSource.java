// Stand-in for Minecraft's SoundSource (host API; not the real class).
package net.minecraft.sounds;

public enum SoundSource { BLOCKS, HOSTILE, NEUTRAL }
