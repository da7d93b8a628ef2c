// Stand-in for Minecraft's ServerPlayer (host API; not the real class).
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); }

    /** Keeps an open menu in sync, and closes it once it is no longer valid. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != null && !f_36096_.m_6875_(this)) f_36096_ = null;
        if (f_36096_ != null) f_36096_.m_38946_();
    }
}
