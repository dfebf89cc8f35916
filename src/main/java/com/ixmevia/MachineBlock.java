/*
 * Places a horizontally facing machine that fills a multi-cell footprint. The block sits on the
 * anchor cell, and on the server every other replaceable footprint cell receives a shell block
 * that records the anchor position. Placement is refused when any non-anchor cell cannot be
 * replaced. On removal the block entity hands back its contents, and only the shells anchored here
 * are cleared. Item and empty-hand interactions both go through useItemOn and useWithoutItem, and
 * each cell's collision shape is the footprint box clipped to that cell.
 */
package com.ixmevia;

import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.Utilisable;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

/**
 * Le bloc de la machine.
 * <p>
 * Le bloc est placé sur la <b>case d'ancrage</b> de l'orientation ; les autres cases de l'emprise reçoivent
 * un {@link CoquilleBlock} qui mémorise cette position. Clic droit → menu ; accroupi → prendre le produit fini.
 */
public class MachineBlock extends HorizontalDirectionalBlock implements EntityBlock, Utilisable {

    /** État du contenu, exposé aux modèles d'état. */
    public static final BooleanProperty VIDE = BooleanProperty.m_61465_("vide");
    public static final BooleanProperty ENTREES = BooleanProperty.m_61465_("entrees");
    public static final BooleanProperty BOUTEILLES = BooleanProperty.m_61465_("bouteilles");
    public static final BooleanProperty PRODUIT = BooleanProperty.m_61465_("produit");
    public static final BooleanProperty PLAQUES = BooleanProperty.m_61465_("plaques");
    public static final BooleanProperty GAZ = BooleanProperty.m_61465_("gaz");

    /**
     * Default state: facing north with all six content flags false. Every property set here must
     * also be registered in the state-definition builder below.
     */
    public MachineBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(VIDE, false)
                .m_61124_(ENTREES, false)
                .m_61124_(BOUTEILLES, false)
                .m_61124_(PRODUIT, false)
                .m_61124_(PLAQUES, false)
                .m_61124_(GAZ, false));
    }

    /** L'emprise de cette machine. */
    public Emprise emprise() {
        return Emprise.de(this);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
        // Registers the facing plus the six flags, so each combination of them is a distinct block
        // state.
        constructeur.m_61104_(f_54117_, VIDE, ENTREES, BOUTEILLES, PRODUIT, PLAQUES, GAZ);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext contexte) {
        // The facing is the context's horizontal direction reversed, and both the footprint check
        // and the returned state use it.
        Direction face = contexte.m_8125_().m_122424_();
        BlockPos ancrage = contexte.m_8083_();
        // L'emprise doit tenir entièrement dans des cases remplaçables.
        for (BlockPos p : emprise().cases(ancrage, face)) {
            // The anchor cell is skipped because the placement context already covers it. Any
            // other cell that cannot be replaced returns null, which cancels the whole placement.
            if (!p.equals(ancrage) && !contexte.m_43725_().m_8055_(p).m_60629_(contexte)) {
                return null;
            }
        }
        return this.m_49966_().m_61124_(f_54117_, face);
    }

    @Override
    public void m_6807_(BlockState etat, Level monde, BlockPos ou, BlockState avant, boolean bouge) {
        super.m_6807_(etat, monde, ou, avant, bouge);
        // Nothing is done on the client, or when the previous state was already this block (for
        // example a flag change), so shells are only laid on a real new placement.
        if (monde.m_5776_() || etat.m_60713_(avant.m_60734_())) return;
        BlockState muette = Soda.COQUILLE.get().m_49966_();
        for (BlockPos p : emprise().cases(ou, etat.m_61143_(f_54117_))) {
            // Each cell is checked again before writing, so a non-replaceable block there is never
            // overwritten. Flag 3 updates neighbours and sends the change to clients.
            if (!p.equals(ou) && monde.m_8055_(p).m_247087_()) {
                monde.m_7731_(p, muette, 3);
                // The shell stores the anchor so that removal can match it back to this machine.
                if (monde.m_7702_(p) instanceof CoquilleBlockEntity coquille) {
                    coquille.ancrer(ou);
                }
            }
        }
    }

    @Override
    public void m_6810_(BlockState etat, Level monde, BlockPos ou, BlockState remplacant, boolean bouge) {
        // Runs only on the server and only when the block really becomes something else, so
        // flag-only state changes keep the contents and the shells.
        if (!etat.m_60713_(remplacant.m_60734_()) && !monde.m_5776_()) {
            // Le contenu est rendu, puis les coquilles ancrées ici sont retirées.
            if (monde.m_7702_(ou) instanceof MachineBlockEntity machine) {
                // This runs before super, while the block entity still exists to return its
                // contents.
                machine.rendreLeContenu();
            }
            for (BlockPos p : emprise().cases(ou, etat.m_61143_(f_54117_))) {
                // Only shells whose stored anchor equals this position are removed. A shell in the
                // same cell that belongs to another machine is left alone.
                if (!p.equals(ou) && monde.m_7702_(p) instanceof CoquilleBlockEntity coquille && coquille.ancrage().equals(ou)) {
                    monde.m_7471_(p, false);
                }
            }
        }
        super.m_6810_(etat, monde, ou, remplacant, bouge);
    }

    @Override
    public void m_6402_(Level monde, BlockPos ou, BlockState etat, @Nullable LivingEntity qui, ItemStack objet) {
        super.m_6402_(monde, ou, etat, qui, objet);
        // Une machine ramassée puis reposée garde son contenu.
        if (!monde.m_5776_() && monde.m_7702_(ou) instanceof MachineBlockEntity machine) {
            machine.poseeAvecSonContenu();
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
        // Depuis l'ancrage : la part de la boîte qui tombe dans sa propre case.
        return formeDansLaCase(etat, ou, ou);
    }

    /**
     * La part de la boîte de collision qui tombe dans une case donnée, coordonnées locales à cette case.
     * <p>
     * La boîte est placée depuis la <b>case d'ancrage</b>, puis ramenée en coordonnées locales à la case voulue.
     */
    public VoxelShape formeDansLaCase(BlockState etat, BlockPos ancrage, BlockPos ou) {
        // The footprint box is expressed relative to the anchor, then shifted by anchor minus
        // cell. Example: with the anchor at (10,64,10) and the cell at (11,64,10), the shift is
        // (-1,0,0), so a box spanning x 0 to 2 becomes x -1 to 1.
        AABB boite = emprise().boite(etat.m_61143_(f_54117_)).m_82386_(
                ancrage.m_123341_() - ou.m_123341_(),
                ancrage.m_123342_() - ou.m_123342_(),
                ancrage.m_123343_() - ou.m_123343_());
        // Clipping to the unit cube keeps only this cell's part. In the example above, x -1 to 1
        // becomes x 0 to 1.
        AABB dedans = boite.m_82323_(new AABB(0, 0, 0, 1, 1, 1));
        // Une part vide ou dégénérée donne une forme vide.
        if (dedans.m_82362_() <= 0 || dedans.m_82376_() <= 0 || dedans.m_82385_() <= 0) {
            return Shapes.m_83040_();
        }
        return Shapes.m_83064_(dedans);
    }

    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos ou, Player joueur, BlockHitResult coup) {
        // Only the server acts; the client just returns the sided result below.
        if (!monde.m_5776_() && monde.m_7702_(ou) instanceof MachineBlockEntity machine) {
            if (joueur.m_6144_()) {
                // When crouching and the product is empty, the code falls through to the screen or
                // status message instead of returning.
                ItemStack produit = machine.prendreLeProduit();
                if (!produit.m_41619_()) {
                    joueur.m_150109_().m_150079_(produit);
                    return InteractionResult.m_19078_(monde.m_5776_());
                }
            }
            if (machine.aUnEcranDeCommande()) {
                // The cast holds because this branch only runs on the server. The position is sent
                // with the screen request, which is what the client-side menu constructor reads to
                // find the machine.
                NetworkHooks.openScreen((ServerPlayer) joueur, machine, ou);
            } else {
                // Sans écran : l'état de la machine s'affiche dans la barre d'action.
                joueur.m_5661_(machine.etat(), true);
            }
        }
        return InteractionResult.m_19078_(monde.m_5776_());
    }

    /**
     * Un objet que la machine accepte y est chargé ; le reste revient dans la main, sauf en créatif.
     */
    protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde, BlockPos ou, Player joueur, InteractionHand main, BlockHitResult coup) {
        // Any block entity that is not a machine, or any item the machine refuses, passes the
        // interaction on unchanged.
        if (!(monde.m_7702_(ou) instanceof MachineBlockEntity machine) || !machine.accepte(objet)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!monde.m_5776_()) {
            // A copy is loaded, so the held stack is only changed by putting the returned
            // remainder in the hand. In creative the hand is left as it was.
            ItemStack reste = machine.charger(objet.m_41777_());
            if (!joueur.m_150110_().f_35937_) {
                joueur.m_21008_(main, reste);
            }
            joueur.m_5661_(machine.etat(), true);
        }
        return ItemInteractionResult.sidedSuccess(monde.m_5776_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos ou, BlockState etat) {
        return new MachineBlockEntity(ou, etat);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level monde, BlockState etat, BlockEntityType<T> type) {
        // There is no side check, so tick runs in both client and server levels.
        if (type != Soda.MACHINE.get()) return null;
        return (m, p, e, entite) -> ((MachineBlockEntity) entite).tick();
    }

    // Points d'entrée vanilla et du port : tous renvoient vers useItemOn et useWithoutItem.

    @Override
    public InteractionResult m_6227_(BlockState etat, Level monde, BlockPos ou, Player joueur, InteractionHand main, BlockHitResult coup) {
        return ItemInteractionResult.utiliser(this::useItemOn, this::useWithoutItem, etat, monde, ou, joueur, main, coup);
    }

    @Override
    public ItemInteractionResult port$avecObjet(ItemStack objet, BlockState etat, Level monde, BlockPos ou, Player joueur, InteractionHand main, BlockHitResult coup) {
        return this.useItemOn(objet, etat, monde, ou, joueur, main, coup);
    }

    @Override
    public InteractionResult port$sansObjet(BlockState etat, Level monde, BlockPos ou, Player joueur, BlockHitResult coup) {
        return this.useWithoutItem(etat, monde, ou, joueur, coup);
    }

}
