// Stand-in for Minecraft's Rotation (host API; not the real class).
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    private static final List<Direction> RING = List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);

    public Direction m_55954_(Direction d) {
        return d.m_122434_() == Direction.Axis.Y ? d : RING.get((RING.indexOf(d) + ordinal()) % 4);
    }
}
