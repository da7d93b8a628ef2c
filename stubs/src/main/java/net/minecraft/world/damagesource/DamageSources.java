// Stand-in for Minecraft's DamageSources (host API; not the real class): the sources the mod names.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource m_269036_(Entity direct, Entity causing) { return new DamageSource("arrow", direct, causing); }
    public DamageSource m_269047_() { return new DamageSource("onFire", null, null); }
    public DamageSource explosion(Entity source) { return new DamageSource("explosion", source, source); }
}
