// Stand-in for Minecraft's Items (host API; not the real class): the vanilla items the mod and its jobs use.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only seven items are declared here, each registered in the Forge item registry when the class
 * loads, while the game declares every vanilla item.
 */
public final class Items {
    public static final Item f_42403_ = of("gunpowder", new Item(new Item.Properties()));
    public static final Item f_42409_ = of("flint_and_steel", new Item(new Item.Properties().m_41503_(64)));
    public static final Item f_42413_ = of("coal", new Item(new Item.Properties()));
    public static final Item f_42414_ = of("charcoal", new Item(new Item.Properties()));
    public static final Item f_42200_ = of("coal_block", new BlockItem(Blocks.f_50353_, new Item.Properties()));
    public static final Item f_41905_ = of("stone", new BlockItem(Blocks.f_50069_, new Item.Properties()));
    public static final Item f_42412_ = of("arrow", new Item(new Item.Properties()));

    private Items() {}

    private static Item of(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
