// Stand-in for Minecraft's DamageSource (host API; not the real class).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String msgId, Entity direct, Entity causing) {
}
