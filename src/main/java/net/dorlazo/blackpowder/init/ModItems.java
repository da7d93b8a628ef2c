/*
 * Registers the mod's standalone items; ModBlocks.registerBlock adds block items to the same ITEMS
 * register. Each ammunition entry passes 1 to m_41487_, while the hwacha arrow uses default
 * properties. Item classes are shared across ids: SMALL_CANNON_BALL is a CannonBallItem,
 * HEATED_SMALL_CANNON_BALL a HeatedCannonBallItem, and MORTAR_BALL a LargeCannonBallItem, so the
 * registry entry, not the class, tells them apart.
 */
package net.dorlazo.blackpowder.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dorlazo.blackpowder.item.CannonBallItem;
import net.dorlazo.blackpowder.item.HeatedCannonBallItem;
import net.dorlazo.blackpowder.item.HeatedLargeCannonBallItem;
import net.dorlazo.blackpowder.item.LargeCannonBallItem;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "dorlazo_blackpowder");

    public static final RegistryObject<Item> CANNON_BALL = ITEMS.register("cannon_ball", () ->
            new CannonBallItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> HEATED_CANNON_BALL = ITEMS.register("heated_cannon_ball", () ->
            new HeatedCannonBallItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> LARGE_CANNON_BALL = ITEMS.register("large_cannon_ball", () ->
            new LargeCannonBallItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> HEATED_LARGE_CANNON_BALL = ITEMS.register("heated_large_cannon_ball", () ->
            new HeatedLargeCannonBallItem(new Item.Properties().m_41487_(1)));

    /**
     * Same class as CANNON_BALL; SmallCannonBallProjectileEntity returns this entry as its ammo
     * item.
     */
    public static final RegistryObject<Item> SMALL_CANNON_BALL = ITEMS.register("small_cannon_ball", () ->
            new CannonBallItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> HEATED_SMALL_CANNON_BALL = ITEMS.register("heated_small_cannon_ball", () ->
        new HeatedCannonBallItem(new Item.Properties().m_41487_(1)));

    /**
     * A LargeCannonBallItem, so any behaviour that class gives large balls also applies to mortar
     * balls.
     */
    public static final RegistryObject<Item> MORTAR_BALL = ITEMS.register("mortar_ball", () ->
            new LargeCannonBallItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> HWACHA_ARROW = ITEMS.register("hwacha_arrow", () ->
        new Item(new Item.Properties()));
}
