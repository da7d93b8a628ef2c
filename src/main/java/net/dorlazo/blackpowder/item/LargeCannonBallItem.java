/*
 * Heavier cannon ball that only raises the inherited effect amplifier from 1 to 3.
 */
package net.dorlazo.blackpowder.item;

public class LargeCannonBallItem extends CannonBallItem {

    public LargeCannonBallItem(Properties props) {
        super(props);
    }

    @Override
    protected int slownessAmplifier() {
        return 3;
    }
}
