/*
 * Drives the soda mod's machines and items through player actions and checks what a player would
 * see. The checks cover a multi-cell press placed with its shells, sodas drunk, cans grouped by
 * sneaking, packs opened or placed as cartons, item names and the CO2 bottle, and placements or
 * fills that must be refused. Each test takes its player, level and work position from Jeu and
 * acts through Jeu's clic, poser, casser and ticks, then gathers drops with Jeu.ramasser. The
 * private helpers read results back: compte totals stacks by item, nom and infobulle give
 * displayed text, and pick gives the picked stack. canette and boire put the player back as they
 * found them, so later steps in the same test start from the same state.
 */
package com.ixmevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import org.junit.jupiter.api.Test;

/** Job 2 (machines and their shells) and job 7 (sodas, cans, packs, CO2 bottle), as a player meets them. */
class ObjetsTest {
    /**
     * Totals the counts of every stack holding the item that Jeu.objet gives for id, so items
     * split over several stacks are summed and no match gives 0; stacks of 6 and 4 iron plates
     * give 10.
     */
    private static int compte(List<ItemStack> piles, String id) {
        return piles.stream().filter(p -> p.m_150930_(Jeu.objet(id, 1).m_41720_())).mapToInt(ItemStack::m_41613_).sum();
    }

    /**
     * The stack's display name as plain text, the string the name assertions compare against.
     */
    private static String nom(ItemStack p) {
        return p.m_41786_().m_6111_();
    }

    /**
     * Builds a hit on the top face at pos and asks the player's game mode which stack picking that
     * block gives; on a shell cell the test expects the machine's own item.
     */
    private static ItemStack pick(BlockPos pos) {
        return Jeu.joueur().f_8941_.pickBlock(new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /** Sneaking, a soda used on the block at pos. */
    private static void canette(BlockPos pos, Parfum parfum) {
        ServerPlayer joueur = Jeu.joueur();
        // The flag is on only for this one click and off right after, so later clicks in the test
        // are plain uses; each call hands in a fresh one-can stack.
        joueur.m_20260_(true);
        Jeu.clic(pos, new ItemStack(parfum.canette()));
        joueur.m_20260_(false);
    }

    /**
     * Gathers the item's tooltip lines with a null level and the given flag and keeps only the
     * first, so the item must add at least one line or get(0) throws.
     */
    private static String infobulle(ItemStack p) {
        List<Component> lignes = new ArrayList<>();
        p.m_41720_().m_7373_(p, null, lignes, TooltipFlag.f_256752_);
        return lignes.get(0).m_6111_();
    }

    /**
     * Places the can press facing north, then uses and breaks it only through one of its shell
     * cells.
     */
    @Test
    void machinePoseeAvecSesCoquillesQuiFontSuivreEtCassent() {
        ServerPlayer joueur = Jeu.joueur();
        ServerLevel monde = Jeu.monde();
        BlockPos o = Jeu.zone();
        Item presse = Jeu.objet("soda_05_fabrication_canettes", 1).m_41720_();
        Jeu.poser(new ItemStack(presse), o, Direction.NORTH);
        BlockState etat = monde.m_8055_(o);
        assertEquals(Direction.SOUTH, etat.m_61143_(HorizontalDirectionalBlock.f_54117_));
        // The footprint comes from the placed block's own emprise for the south facing; the anchor
        // is taken out next because it holds the machine, not a shell.
        List<BlockPos> cases = ((MachineBlock) etat.m_60734_()).emprise().cases(o, Direction.SOUTH);
        cases.remove(o);
        // A tick runs before ClientLevel is read so the client copy holds the placed states whose
        // shapes are checked.
        Jeu.ticks(1);
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        for (BlockPos p : cases) {
            assertTrue(monde.m_7702_(p) instanceof CoquilleBlockEntity c && c.ancrage().equals(o), p.toString());
            // On the client too, a shell has the machine's shape in its cell (upper layer: half a cell).
            assertEquals(p.m_123342_() > o.m_123342_() ? 0.5 : 1, client.m_8055_(p).m_60808_(client, p).m_83299_().get(0).f_82292_);
        }
        BlockPos coquille = cases.get(0);
        // With an item the shell hands the plates to the press; without, the press tells its status.
        Jeu.clic(coquille, Jeu.objet("moreindustry_workshop:plaque_de_fer", 10));
        assertTrue(joueur.m_21205_().m_41619_());
        // Older action-bar messages are cleared so get(0) is the status from the empty-hand click,
        // which must mention the 10 plates just handed in.
        joueur.actionBarMessages.clear();
        Jeu.clic(coquille, ItemStack.f_41583_);
        assertTrue(joueur.actionBarMessages.get(0).m_6111_().contains("10"), joueur.actionBarMessages.toString());
        assertEquals(presse, pick(coquille).m_41720_());
        // Only one shell is broken, yet every cell and the anchor must be air afterwards.
        Jeu.casser(coquille);
        for (BlockPos p : cases) assertTrue(monde.m_8055_(p).m_60795_(), p.toString());
        assertTrue(monde.m_8055_(o).m_60795_());
        List<ItemStack> rendu = Jeu.ramasser(o, 4);
        // The drops give back the 10 plates and exactly one press, not one per cell.
        assertEquals(List.of(10, 1), List.of(compte(rendu, "moreindustry_workshop:plaque_de_fer"), compte(rendu, "soda_05_fabrication_canettes")));
    }

    /** Drinks a soda from 10 food points; gives each effect's amplifier, or -1. */
    private static List<Integer> boire(Parfum parfum, MobEffect... effets) {
        ServerPlayer joueur = Jeu.joueur();
        // Food starts at 10 so the gain can be read: the check below expects 12, so one soda gives
        // 2 points.
        joueur.m_36324_().m_38705_(10);
        // Two cans are held so one remains after drinking, showing exactly one was used.
        joueur.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(parfum.canette(), 2));
        joueur.f_8941_.m_6261_(joueur, joueur.m_284548_(), joueur.m_21205_(), InteractionHand.MAIN_HAND);
        // Forty ticks let the use finish before the stack and food are read.
        Jeu.ticks(40);
        assertEquals(1, joueur.m_21205_().m_41613_());
        assertEquals(12, joueur.m_36324_().m_38702_());
        // Each effect maps to its amplifier when present, else -1; amplifier 0 is the first level.
        List<Integer> niveaux = Arrays.stream(effets).map(e -> joueur.m_21023_(e) ? joueur.m_21124_(e).m_19564_() : -1).toList();
        // Effects and food are reset so the next call in the same test starts from the same
        // player.
        joueur.m_21219_();
        joueur.m_36324_().m_38705_(20);
        return niveaux;
    }

    @Test
    void sodaBuNourritEtDonneSesEffets() {
        // Cola gives no f_19596_ (-1); Blue Energy gives it at amplifier 1 plus f_19598_ at 0;
        // Green Energy gives f_19596_ at 0.
        assertEquals(List.of(-1), boire(Parfum.COLA, MobEffects.f_19596_));
        assertEquals(List.of(1, 0), boire(Parfum.BLUE_ENERGY, MobEffects.f_19596_, MobEffects.f_19598_));
        assertEquals(List.of(0), boire(Parfum.GREEN_ENERGY, MobEffects.f_19596_));
    }

    @Test
    void canettesPoseesParQuatreRenduesEtTombees() {
        ServerLevel monde = Jeu.monde();
        BlockPos o = Jeu.zone();
        // The first can is used on the block below o, so it stands at o; the next three are used
        // on o itself and join that group.
        canette(o.m_7495_(), Parfum.COLA);
        canette(o, Parfum.LIMEZ);
        canette(o, Parfum.LIMEZ);
        canette(o, Parfum.AGRUMZ);
        assertEquals(4, monde.m_8055_(o).m_61143_(CanettesBlock.CANETTES));
        // Picking the group gives the last can added, Agrumz, not the first.
        assertEquals(Parfum.AGRUMZ.canette(), pick(o).m_41720_());
        Jeu.casser(o);
        List<ItemStack> rendues = Jeu.ramasser(o, 2);
        // Breaking drops four stacks in all, with two Limez cans among them.
        assertEquals(4, rendues.size());
        assertEquals(2, compte(rendues, "morefood_soda:soda_limez"));
        // A group whose support goes falls, dropping its can.
        canette(o.m_7495_(), Parfum.COLA);
        Jeu.casser(o.m_7495_());
        assertTrue(monde.m_8055_(o).m_60795_());
        assertEquals(1, compte(Jeu.ramasser(o, 2), "morefood_soda:soda_cola"));
    }

    @Test
    void packOuvertDansLAirOuPoseEnCarton() {
        ServerPlayer joueur = Jeu.joueur();
        ServerLevel monde = Jeu.monde();
        BlockPos o = Jeu.zone();
        // Two packs in hand: using one in the air leaves one and puts four Limez cans in the main
        // inventory.
        joueur.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Soda.PACKS.get(Parfum.LIMEZ).get(), 2));
        joueur.f_8941_.m_6261_(joueur, monde, joueur.m_21205_(), InteractionHand.MAIN_HAND);
        assertEquals(1, joueur.m_21205_().m_41613_());
        assertEquals(4, compte(joueur.m_150109_().f_35974_, "morefood_soda:soda_limez"));
        assertEquals("Use to open: 4 cans", infobulle(joueur.m_21205_()));
        // Placed facing east, the carton faces west, opposite to the placement direction, as the
        // press did from north to south.
        Jeu.poser(joueur.m_21205_(), o, Direction.EAST);
        BlockState carton = monde.m_8055_(o);
        assertEquals(Soda.CARTONS.get(Parfum.LIMEZ).get(), carton.m_60734_());
        assertEquals(Direction.WEST, carton.m_61143_(HorizontalDirectionalBlock.f_54117_));
        // Breaking the block under the carton removes it and drops the pack item.
        Jeu.casser(o.m_7495_());
        assertTrue(monde.m_8055_(o).m_60795_());
        assertEquals(1, compte(Jeu.ramasser(o, 2), "soda_pack_limez"));
    }

    @Test
    void canettesNommeesEtBouteilleDeCo2() {
        Jeu.joueur();
        // A sealed can built with a flavour is named after that flavour.
        assertEquals("Sealed Can of Limez", nom(CanetteItem.avec(Soda.CANETTE_SERTIE.get(), Parfum.LIMEZ)));
        assertEquals("Filled Can", nom(new ItemStack(Soda.CANETTE_PLEINE.get())));
        ItemStack bouteille = new ItemStack(Soda.BOUTEILLE_CO2.get());
        assertEquals("Empty CO2 Bottle", nom(bouteille));
        IFluidHandlerItem gaz = Caps.get(bouteille, Capabilities.FluidHandler.ITEM);
        // Offered 1500 mB, the bottle takes and holds only 1000.
        assertEquals(1000, gaz.fill(Jeu.co2(1500), FluidAction.EXECUTE));
        assertEquals(1000, gaz.getFluidInTank(0).getAmount());
        // Once filled, the name drops the "Empty".
        assertEquals("CO2 Bottle", nom(bouteille));
        assertTrue(bouteille.m_41720_().m_142522_(bouteille));
        // A full bottle gives true and 13 from these two item calls, and its tooltip reads 1000 /
        // 1000 mB.
        assertEquals(13, bouteille.m_41720_().m_142158_(bouteille));
        assertEquals("CO2: 1000 / 1000 mB", infobulle(bouteille));
    }

    @Test
    void refusEtLimites() {
        ServerPlayer joueur = Jeu.joueur();
        ServerLevel monde = Jeu.monde();
        BlockPos o = Jeu.zone();
        // A footprint cell taken: the pump is refused and kept. Freed, it goes; broken at its anchor, all goes.
        ItemStack pompe = Jeu.objet("soda_00_pompe_eau", 1);
        // prise lies one cell west, up and north of o, inside the pump's footprint when facing
        // north; stone there must block the whole placement.
        BlockPos prise = o.m_7918_(-1, 1, -1);
        monde.m_46597_(prise, Blocks.f_50069_.m_49966_());
        Jeu.poser(pompe, o, Direction.NORTH);
        assertTrue(monde.m_8055_(o).m_60795_());
        // The refused placement keeps the stack's one pump.
        assertEquals(1, pompe.m_41613_());
        // With the cell freed, the same stack places and that cell becomes a shell.
        monde.m_46597_(prise, Blocks.f_50016_.m_49966_());
        Jeu.poser(pompe, o, Direction.NORTH);
        assertTrue(monde.m_7702_(prise) instanceof CoquilleBlockEntity);
        // Breaking at the anchor clears the shell cell too and drops a single pump.
        Jeu.casser(o);
        assertTrue(monde.m_8055_(prise).m_60795_());
        assertEquals(1, compte(Jeu.ramasser(o, 4), "soda_00_pompe_eau"));

        // The last pack in hand, opened, still gives its four cans.
        joueur.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Soda.PACKS.get(Parfum.COLA).get()));
        joueur.f_8941_.m_6261_(joueur, monde, joueur.m_21205_(), InteractionHand.MAIN_HAND);
        assertEquals(4, compte(joueur.m_150109_().f_35974_, "morefood_soda:soda_cola"));

        // A fifth can is refused and kept.
        canette(o.m_7495_(), Parfum.COLA);
        // The first can stands at o via the block below; of four more clicks, three join it and
        // the fifth is refused, so the hand keeps its one can.
        for (int k = 0; k < 4; k++) canette(o, Parfum.COLA);
        assertEquals(1, joueur.m_21205_().m_41613_());
        assertEquals(4, monde.m_8055_(o).m_61143_(CanettesBlock.CANETTES));

        // The CO2 bottle takes no water.
        IFluidHandlerItem gaz = Caps.get(new ItemStack(Soda.BOUTEILLE_CO2.get()), Capabilities.FluidHandler.ITEM);
        // Water offered to the bottle is not taken: fill returns 0.
        assertEquals(0, gaz.fill(new FluidStack(Fluids.f_76193_, 500), FluidAction.EXECUTE));
    }
}
