/*
 * Exercises the steam engine with the mod loaded on the client side: the boiler's fuel and water
 * use, the power it stores in block persistent data, how crank shafts pass that power on, and the
 * boiler's menu, screen and saved state. The helpers fill the boiler's fluid capability, insert
 * into its item capability, place a boiler with optional starting stock, and read a double from a
 * block entity's persistent data. Power is read as PistonPower on the boiler and KineticPower on
 * shafts. Each test builds a fresh level, and the control-node test adds a tag entry that it
 * removes again in a finally block.
 */
package net.dorlazo.blackpowder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.dorlazo.blackpowder.block.SteamEngineCrankShaftBlock;
import net.dorlazo.blackpowder.engine.SteamEngineBoilerBlockEntity;
import net.dorlazo.blackpowder.engine.SteamEngineBoilerMenu;
import net.dorlazo.blackpowder.engine.SteamEngineBoilerScreen;
import net.dorlazo.blackpowder.init.ModBlockEntities;
import net.dorlazo.blackpowder.init.ModBlocks;
import net.dorlazo.blackpowder.init.ModParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SteamEngineTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() throws Exception {
        Host.load(Dist.CLIENT);
    }

    /**
     * Uses EXECUTE, so the returned amount is what the tank actually took, e.g. 8000 of 9000
     * offered.
     */
    private static int fill(BlockEntity be, Fluid fluid, int mB) {
        return be.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElseThrow()
                .fill(new FluidStack(fluid, mB), IFluidHandler.FluidAction.EXECUTE);
    }

    /**
     * Inserts into slot 0 and returns what was not accepted, so an empty result means the whole
     * stack went in.
     */
    private static ItemStack insert(BlockEntity be, ItemStack stack) {
        return be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElseThrow().insertItem(0, stack, false);
    }

    /**
     * Zero water or coal skips that step and leaves the boiler empty; the block entity is fetched
     * after the block is set, so it is the one the level created for it.
     */
    private static SteamEngineBoilerBlockEntity boiler(ServerLevel level, BlockPos pos, int water, int coal) {
        level.m_46597_(pos, ModBlocks.STEAM_ENGINE_BOILER.get().m_49966_());
        SteamEngineBoilerBlockEntity be = (SteamEngineBoilerBlockEntity) level.m_7702_(pos);
        if (water > 0) fill(be, Fluids.f_76193_, water);
        if (coal > 0) insert(be, new ItemStack(Items.f_42413_, coal));
        return be;
    }

    private static double power(ServerLevel level, BlockPos pos, String key) {
        return level.m_7702_(pos).getPersistentData().m_128459_(key);
    }

    @Test
    void redstoneGivesFullPowerBurningWaterAndCoalWithSteamAtTheStackTop() {
        ServerLevel level = new ServerLevel();
        SteamEngineBoilerBlockEntity be = boiler(level, POS, 1000, 2);
        for (int i = 1; i <= 3; i++) level.m_46597_(POS.m_6630_(i), ModBlocks.STEAM_ENGINE_SMOKE_STACK.get().m_49966_());
        // The block beside the boiler at +1 x is what gives full power here.
        level.m_46597_(POS.m_7918_(1, 0, 0), Blocks.f_50330_.m_49966_());

        Host.tick(level, 1);
        // Tick 1 already takes the first 5 mB of water and one of the two items in the slot.
        assertEquals(15.0, power(level, POS, "PistonPower"));
        assertEquals(995, be.getWaterTank().getFluidAmount());
        assertEquals(1, be.getCoalSlot().getStackInSlot(0).m_41613_());

        // By tick 20 one sound and two particles have been logged, the first of them the mod's
        // steam particle.
        Host.tick(level, 19);
        assertEquals(1, Host.logged(level, Level.Sound.class).size());
        List<Level.Particles> steam = Host.logged(level, Level.Particles.class);
        assertEquals(2, steam.size());
        assertSame(ModParticles.STEAM.get(), steam.get(0).type());
        assertEquals(68.0, steam.get(0).y());

        // The second coal is taken on tick 401 and burns to tick 801; water drains on ticks 1, 101, ..., 801.
        Host.tick(level, 381);
        assertEquals(15.0, power(level, POS, "PistonPower"));
        assertTrue(be.getCoalSlot().getStackInSlot(0).m_41619_());
        // Drains on ticks 1, 101, 201, 301 and 401 are five of 5 mB each, so 1000 − 25 = 975
        // remain.
        assertEquals(975, be.getWaterTank().getFluidAmount());
        Host.tick(level, 400);
        assertEquals(15.0, power(level, POS, "PistonPower"));
        // Four more drains on ticks 501 to 801 take another 20, leaving 955, and power still holds
        // at tick 801 while the second item burns.
        assertEquals(955, be.getWaterTank().getFluidAmount());
        Host.tick(level, 1);
        // On tick 802 nothing is burning, so power falls to 0 even though water remains.
        assertEquals(0.0, power(level, POS, "PistonPower"));
    }

    @Test
    void boilerTakesOnlyWaterUpTo8000AndCoalCharcoalOrCoalBlocks() {
        ServerLevel level = new ServerLevel();
        SteamEngineBoilerBlockEntity be = boiler(level, POS, 0, 0);
        // f_76195_ is refused outright; f_76193_ is taken, but no more than 8000.
        assertEquals(0, fill(be, Fluids.f_76195_, 1000));
        assertEquals(8000, fill(be, Fluids.f_76193_, 9000));
        // The f_41905_ item comes back whole, so the slot stays empty for the next insert.
        assertEquals(1, insert(be, new ItemStack(Items.f_41905_)).m_41613_());
        assertTrue(insert(be, new ItemStack(Items.f_42414_)).m_41619_());
        // The f_42414_ insert filled the slot, so one item is taken out before f_42200_ is tried.
        be.getCoalSlot().extractItem(0, 1, false);
        assertTrue(insert(be, new ItemStack(Items.f_42200_)).m_41619_());
    }

    @Test
    void controlNodeThrottleScalesPowerUntilTheNodeLeavesTheTag() {
        ServerLevel level = new ServerLevel();
        SteamEngineBoilerBlockEntity be = boiler(level, POS, 1000, 2);
        BlockPos nodePos = new BlockPos(5, 70, 5);
        Block node = ModBlocks.STEAM_ENGINE_CRANK_SHAFT.get();
        level.m_46597_(nodePos, node.m_49966_());
        // Adds the crank shaft to dorlazo_vs:controlnode at run time so it can act as the boiler's
        // control node; the ControlX, ControlY and ControlZ values set below point at it.
        TagKey<Block> tag = BlockTags.create(new ResourceLocation("dorlazo_vs", "controlnode"));
        tag.add(node);
        be.getPersistentData().m_128347_("ControlX", 5);
        be.getPersistentData().m_128347_("ControlY", 70);
        be.getPersistentData().m_128347_("ControlZ", 5);
        try {
            level.m_7702_(nodePos).getPersistentData().m_128347_("Throttle", 4);
            Host.tick(level, 1);
            // No other power source is present, so the boiler reports 6.0 for throttle 4 and 15.0
            // for throttle 15.
            assertEquals(6.0, power(level, POS, "PistonPower"));
            level.m_7702_(nodePos).getPersistentData().m_128347_("Throttle", 15);
            Host.tick(level, 1);
            assertEquals(15.0, power(level, POS, "PistonPower"));
        } finally {
            // Removed in finally so the tag change cannot leak into other tests, even when an
            // assertion fails.
            tag.remove(node);
        }
        Host.tick(level, 1);
        // Once the node has left the tag, the stored coordinates no longer count and power drops
        // to 0.
        assertEquals(0.0, power(level, POS, "PistonPower"));
    }

    @Test
    void shaftsUnderAndInFrontOfAPoweredBoilerCarryItsPower() {
        ServerLevel level = new ServerLevel();
        // The boiler sits over the first shaft with its power block beside it; the second shaft is
        // at z − 1, and both shafts face south.
        boiler(level, POS.m_7494_(), 1000, 2);
        level.m_46597_(POS.m_7918_(1, 1, 0), Blocks.f_50330_.m_49966_());
        Block shaft = ModBlocks.STEAM_ENGINE_CRANK_SHAFT.get();
        Host.place(level, POS, shaft, Direction.SOUTH);
        Host.place(level, POS.m_7918_(0, 0, -1), shaft, Direction.SOUTH);
        Host.tick(level, 3);
        // Three ticks let power pass through the first shaft to the second; both read the boiler's
        // full 15.
        assertEquals(15.0, power(level, POS, "KineticPower"));
        assertEquals(15.0, power(level, POS.m_7918_(0, 0, -1), "KineticPower"));
    }

    @Test
    void shaftTakesPowerOnlyFromASameFacingBlockBehindAndCapsAt400() {
        ServerLevel level = new ServerLevel();
        Block shaft = ModBlocks.STEAM_ENGINE_CRANK_SHAFT.get();
        // 27 boilers of 15 over a north-facing shaft line: 405 in all.
        for (int i = 0; i < 27; i++) {
            BlockPos pos = POS.m_7918_(0, 0, -i);
            boiler(level, pos.m_7494_(), 1000, 2);
            level.m_46597_(pos.m_7918_(1, 1, 0), Blocks.f_50330_.m_49966_());
            // Each shaft faces north and has its own boiler above it, so shaft i sits at z −i.
            level.m_46597_(pos, shaft.m_49966_().m_61124_(SteamEngineCrankShaftBlock.FACING, Direction.NORTH));
        }
        BlockPos last = POS.m_7918_(0, 0, -26);
        BlockPos side = last.m_7918_(-1, 0, 0);
        level.m_46597_(side, shaft.m_49966_().m_61124_(SteamEngineCrankShaftBlock.FACING, Direction.WEST));
        Host.tick(level, 30);
        // The shaft before the last is fed by 26 boilers, 26 × 15 = 390; the last is fed by all
        // 27, 405, which is capped at 400.
        assertEquals(390.0, power(level, last.m_7918_(0, 0, 1), "KineticPower"));
        assertEquals(400.0, power(level, last, "KineticPower"));
        // The west-facing shaft beside the end has no same-facing block behind it, so it gets
        // nothing.
        assertEquals(0.0, power(level, side, "KineticPower"));
    }

    @Test
    void boilerMenuShiftClicksCoalAndItsScreenDrawsTheWaterGauge() {
        ServerLevel level = new ServerLevel();
        SteamEngineBoilerBlockEntity be = boiler(level, POS, 0, 0);
        ServerPlayer player = Host.player(level, 2, 64, 0);
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42413_, 2));
        Host.use(level, player, POS, ItemStack.f_41583_);
        SteamEngineBoilerMenu menu = assertInstanceOf(SteamEngineBoilerMenu.class, player.f_36096_);
        // 37 slots in all; the shift-clicks below show index 0 is the boiler's slot and index 1
        // holds inventory slot 9.
        assertEquals(37, menu.f_38839_.size());

        menu.m_7648_(player, 1);
        assertEquals(2, be.getCoalSlot().getStackInSlot(0).m_41613_());
        assertTrue(player.m_150109_().m_8020_(9).m_41619_());
        menu.m_7648_(player, 0);
        assertTrue(be.getCoalSlot().getStackInSlot(0).m_41619_());
        // Shift-clicking index 0 moves both items back into the player's inventory, where they
        // land in slot 8.
        assertEquals(2, player.m_150109_().m_8020_(8).m_41613_());

        fill(be, Fluids.f_76193_, 4000);
        Host.tick(level, 1);
        SteamEngineBoilerScreen screen = assertInstanceOf(SteamEngineBoilerScreen.class, Minecraft.m_91087_().f_91080_);
        // The gauge is 12 pixels wide from gx and fills upward from bottom; half of the 8000 tank
        // draws 26 pixels, so a full tank draws 52.
        int gx = screen.f_97735_ + 152, bottom = screen.f_97736_ + 68;
        GuiGraphics g = new GuiGraphics();
        // The mouse is placed inside the gauge so that the tooltip with the amount is drawn at
        // that point.
        screen.m_88315_(g, gx + 6, bottom - 10, 0);
        assertTrue(g.drawn.contains(new GuiGraphics.Fill(gx, bottom - 26, gx + 12, bottom, 0xFF2E74E0)), g.drawn.toString());
        assertTrue(g.drawn.contains(new GuiGraphics.Tooltip("4000 / 8000 mB water", gx + 6, bottom - 10)), g.drawn.toString());
    }

    @Test
    void menuClosesBeyond8BlocksOrOnceTheBoilerIsGone() {
        ServerLevel level = new ServerLevel();
        boiler(level, POS, 0, 0);
        // At x 8.5 the player is 8 blocks from the boiler centre at 0.5 and keeps the menu; at 9.5
        // the distance is 9 and the menu closes on the next tick.
        ServerPlayer player = Host.player(level, 8.5, 64.5, 0.5);
        Host.use(level, player, POS, ItemStack.f_41583_);
        Host.tick(level, 1);
        assertInstanceOf(SteamEngineBoilerMenu.class, player.f_36096_);
        player.m_6034_(9.5, 64.5, 0.5);
        Host.tick(level, 1);
        assertNull(player.f_36096_);

        player.m_6034_(1.5, 64.5, 0.5);
        Host.use(level, player, POS, ItemStack.f_41583_);
        // Removing the boiler while its menu is open must close the menu on the next tick.
        level.m_46597_(POS, Blocks.f_50016_.m_49966_());
        Host.tick(level, 1);
        assertNull(player.f_36096_);
    }

    @Test
    void boilerKeepsItsTankAndSlotThroughSaveAndLoad() {
        ServerLevel level = new ServerLevel();
        SteamEngineBoilerBlockEntity be = boiler(level, POS, 3000, 0);
        insert(be, new ItemStack(Items.f_42414_, 5));
        // A new block entity of the same type at the same position, loaded from the first one's
        // saved tag, must read back the 3000 of fluid and the 5 items.
        var loaded = (SteamEngineBoilerBlockEntity) ModBlockEntities.STEAM_ENGINE_BOILER.get()
                .m_155264_(POS, level.m_8055_(POS));
        loaded.m_142466_(be.m_187482_());
        assertEquals(3000, loaded.getWaterTank().getFluidAmount());
        assertSame(Fluids.f_76193_, loaded.getWaterTank().getFluid().getFluid());
        assertSame(Items.f_42414_, loaded.getCoalSlot().getStackInSlot(0).m_41720_());
        assertEquals(5, loaded.getCoalSlot().getStackInSlot(0).m_41613_());
    }
}
