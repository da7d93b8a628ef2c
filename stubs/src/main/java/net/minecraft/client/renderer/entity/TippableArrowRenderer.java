// Stand-in for Minecraft's TippableArrowRenderer (host API; not the real class): nothing is rendered.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.projectile.Arrow;

public class TippableArrowRenderer extends EntityRenderer<Arrow> {
    public TippableArrowRenderer(EntityRendererProvider.Context context) { super(context); }
}
