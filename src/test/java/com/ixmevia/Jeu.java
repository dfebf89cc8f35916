package com.ixmevia;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;

/**
 * Test helper: the game started once per test run, as the README starts it, with a player in a new world,
 * and that player's own actions (clicks, placing, breaking) through the host's flows.
 */
public final class Jeu {
    private static int zones;

    private Jeu() {}

    /** Starts the game once, then returns the player, reset to survival, empty-handed and standing. */
    public static ServerPlayer joueur() {
        Main.startGame(new String[]{"--gameDir", "jeu", "--quickPlaySingleplayer", "tests"});
        ServerPlayer joueur = Minecraft.m_91087_().m_91092_().m_6846_().m_11314_().get(0);
        if (joueur.f_36096_ != joueur.f_36095_) joueur.m_6915_();
        joueur.f_8941_.m_143473_(GameType.SURVIVAL);
        joueur.m_150109_().m_6211_();
        joueur.m_20260_(false);
        joueur.actionBarMessages.clear();
        joueur.chatMessages.clear();
        return joueur;
    }

    public static ServerLevel monde() {
        return joueur().m_284548_();
    }

    /** A fresh, empty area on the surface, far from the others; the player stands beside it. */
    public static BlockPos zone() {
        BlockPos o = new BlockPos(200 * ++zones, 64, 0);
        joueur().m_6021_(o.m_123341_() + 0.5, 64, o.m_123343_() - 2.5);
        return o;
    }

    public static void ticks(int n) {
        for (int i = 0; i < n; i++) Main.tickOnce();
    }

    /** A right click on the top face of the block at pos, holding the given stack in the main hand. */
    public static InteractionResult clic(BlockPos pos, ItemStack tenu) {
        ServerPlayer joueur = joueur0();
        joueur.m_21008_(InteractionHand.MAIN_HAND, tenu);
        BlockHitResult coup = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        return joueur.f_8941_.m_7179_(joueur, joueur.m_284548_(), tenu, InteractionHand.MAIN_HAND, coup);
    }

    /** Places a block item on top of the block below pos, the player a cell back looking towards regard. */
    public static InteractionResult poser(ItemStack objet, BlockPos pos, Direction regard) {
        joueur0().m_7678_(pos.m_123341_() + 0.5 - regard.m_122429_(), pos.m_123342_(), pos.m_123343_() + 0.5 - regard.m_122431_(),
                regard.m_122435_(), 0);
        return clic(pos.m_7495_(), objet);
    }

    /** n of the item of that id; an id without a namespace is the mod's. */
    public static ItemStack objet(String id, int n) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(id.contains(":") ? new ResourceLocation(id) : new ResourceLocation(Soda.MODID, id)), n);
    }

    /** A machine's item (or any block's) carrying its block entity data, in SNBT (null: none). */
    public static ItemStack machine(String id, String snbt) {
        ItemStack objet = objet(id, 1);
        try {
            if (snbt != null) objet.m_41784_().m_128365_("BlockEntityTag", TagParser.m_129359_(snbt));
        } catch (CommandSyntaxException e) {
            throw new IllegalArgumentException(snbt, e);
        }
        return objet;
    }

    /** Places that machine facing south (the player looks north) and gives it fe of power; its block entity. */
    public static MachineBlockEntity poserMachine(String id, String snbt, BlockPos pos, int fe) {
        return poserMachine(id, snbt, pos, Direction.NORTH, fe);
    }

    /** Places that machine, the player looking towards regard, and gives it fe of power; its block entity, if a machine. */
    public static MachineBlockEntity poserMachine(String id, String snbt, BlockPos pos, Direction regard, int fe) {
        poser(machine(id, snbt), pos, regard);
        courant(pos, fe);
        return monde0().m_7702_(pos) instanceof MachineBlockEntity m ? m : null;
    }

    /** Gives fe of power, 1000 at a time, to the block at pos through its energy capability, if it has one. */
    public static void courant(BlockPos pos, int fe) {
        IEnergyStorage energie = Caps.get(monde0(), Capabilities.EnergyStorage.BLOCK, pos, null);
        for (; energie != null && fe > 0; fe -= 1000) energie.receiveEnergy(1000, false);
    }

    public static FluidStack co2(int mB) {
        return new FluidStack(BuiltInRegistries.f_257020_.m_7745_(new ResourceLocation("moreindustry_workshop:co2_gas")), mB);
    }

    /** A CO2 bottle holding mB of gas. */
    public static ItemStack bouteille(int mB) {
        ItemStack bouteille = objet("bouteille_co2", 1);
        Caps.get(bouteille, Capabilities.FluidHandler.ITEM).fill(co2(mB), FluidAction.EXECUTE);
        return bouteille;
    }

    public static boolean casser(BlockPos pos) {
        return joueur0().f_8941_.m_9280_(pos);
    }

    /** The stacks dropped around pos, picked up (their entities removed). */
    public static List<ItemStack> ramasser(BlockPos pos, double rayon) {
        List<ItemEntity> tombes = monde0().m_45976_(ItemEntity.class, new AABB(pos).m_82400_(rayon));
        tombes.forEach(ItemEntity::m_146870_);
        return tombes.stream().map(ItemEntity::m_32055_).toList();
    }

    private static ServerPlayer joueur0() {
        return Minecraft.m_91087_().m_91092_().m_6846_().m_11314_().get(0);
    }

    private static ServerLevel monde0() {
        return joueur0().m_284548_();
    }
}
