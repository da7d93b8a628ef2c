// Stand-in for Minecraft's MobCategory (host API; not the real class).
package net.minecraft.world.entity;

public enum MobCategory { MISC }
