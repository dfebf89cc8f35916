package com.ixmevia;

import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.CustomData;
import com.morecubic.port1201.DataComponents;
import com.morecubic.port1201.ServerTickEvent;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Essais du conditionnement, pour le dev uniquement.
 * <p>
 * Actif si la propriété {@code soda.essai} vaut {@code true}.
 * À la connexion, un conditionnement est posé sur une dalle de pierre
 * lisse à côté du point d'apparition, avec une chaîne de palettisation et
 * deux postes de synthèse ; le joueur, en spectateur, les regarde. Des
 * canettes sont servies aux conditionnements, puis des palettes, des
 * cartons et des canettes sont posés un à un, et les bilans sont écrits
 * dans le journal.
 * <p>
 * Les échanges de données (lecture des slots, contenu des objets) passent par
 * les capabilités et les composants de {@code :port1201}.
 */
public final class EssaiEmballage {

    /** Propriété à passer à la JVM pour monter les décors. */
    public static final String PROPRIETE = "soda.essai";

    private static ServerPlayer joueur;
    private static int ticks;
    private static BlockPos o = BlockPos.f_121853_;
    private static BlockPos entree;
    private static BlockPos coffre;
    private static int servies;

    /** Deuxième conditionnement et palettiseur, pour le test enchaîné. */
    private static BlockPos packer2;

    private static BlockPos entree2;
    private static BlockPos palettiseur;
    private static BlockPos sortiePalette;

    /** Palettiseur seul, préchargé, avec un coffre à sa sortie. */
    private static BlockPos palettiseur2;

    private static BlockPos coffre2;
    private static int servies2;

    /** Postes de synthèse de caféine et de taurine. */
    private static BlockPos cafeine;

    private static BlockPos taurine;

    private EssaiEmballage() {
    }

    private static Block bloc(String nom) {
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("morefood_soda", nom));
    }

    private static MachineBlockEntity machine(BlockPos pos) {
        return joueur.m_284548_().m_7702_(pos) instanceof MachineBlockEntity m ? m : null;
    }

    @SubscribeEvent
    static void arrivee(PlayerEvent.PlayerLoggedInEvent evenement) {
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case.
        // Without -Dsoda.essai=true every login is ignored.
        if (!Boolean.getBoolean(PROPRIETE) || !(evenement.getEntity() instanceof ServerPlayer qui)) {
            return;
        }
        // There is a single static player. A second login replaces the first, and every later step
        // acts on the newest one.
        joueur = qui;
        ServerLevel monde = qui.m_284548_();

        BlockPos point = monde.m_220360_();
        // The ground height is taken 40 blocks east of spawn, so o sits on the surface and the
        // slab filled below is at o.y - 1.
        int sol = monde.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, point.m_123341_() + 40, point.m_123343_());
        o = new BlockPos(point.m_123341_() + 40, sol, point.m_123343_());

        commande("time set day");
        commande("weather clear");
        // This clears a box 33 wide, 7 high and 31 deep (x -16..+16, z -16..+14). It holds every
        // position used below: z -12 for the lone palletiser, x up to +15 for the rows of cans.
        commande(String.format("fill %d %d %d %d %d %d air",
                o.m_123341_() - 16, o.m_123342_(), o.m_123343_() - 16,
                o.m_123341_() + 16, o.m_123342_() + 6, o.m_123343_() + 14));
        commande(String.format("fill %d %d %d %d %d %d smooth_stone",
                o.m_123341_() - 16, o.m_123342_() - 1, o.m_123343_() - 16,
                o.m_123341_() + 16, o.m_123342_() - 1, o.m_123343_() + 14));

        monde.m_46597_(o, bloc("soda_10_conditionnement").m_49966_()
                .m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.SOUTH));
        MachineBlockEntity packer = machine(o);
        entree = packer.emprise().caseDEntree(o, Direction.SOUTH);
        coffre = packer.emprise().caseDeSortie(o, Direction.SOUTH);
        // The chest at the output cell catches the packer's output. It is read back through the
        // item capability at tick 700.
        monde.m_46597_(coffre, Blocks.f_50087_.m_49966_());

        Soda.JOURNAL.info("[essai] conditionnement en {}, entree {}, coffre {}", o, entree, coffre);
        chaine(monde);
        syntheses(monde);
        // This restarts the timeline from zero on each login.
        ticks = 0;
        servies = 0;
        servies2 = 0;

        qui.m_143403_(GameType.SPECTATOR);
        // A yaw of 180 looks north, back toward the packer, and a pitch of 50 looks down.
        vue(0.5, 4.0, 3.5, 180, 50);
    }

    /**
     * Deuxième conditionnement suivi d'un palettiseur préchargé, puis un
     * palettiseur seul devant un coffre.
     */
    private static void chaine(ServerLevel monde) {
        Direction face = Direction.SOUTH;
        MachineBlock bloc11 = (MachineBlock) bloc("soda_11_emballage_palettisation");

        packer2 = o.m_7918_(0, 0, -6);
        monde.m_46597_(packer2, bloc("soda_10_conditionnement").m_49966_()
                .m_61124_(HorizontalDirectionalBlock.f_54117_, face));
        MachineBlockEntity p2 = machine(packer2);
        entree2 = p2.emprise().caseDEntree(packer2, face);
        BlockPos bout = p2.emprise().caseDuBout(packer2, face);

        // Le palettiseur est posé de sorte que son entrée tombe au bout du conditionnement.
        palettiseur = bout.m_121996_(bloc11.emprise().caseDEntree(BlockPos.f_121853_, face));
        monde.m_46597_(palettiseur, bloc11.m_49966_()
                .m_61124_(HorizontalDirectionalBlock.f_54117_, face));
        // Préchargé à 61 cartons.
        precharger(palettiseur, 61);
        sortiePalette = bloc11.emprise().caseLocale(palettiseur, face, -1.5);

        Soda.JOURNAL.info("[essai] chaine : conditionnement {} -> palettiseur {} (61 cartons), "
                + "la palette sortira en {}", packer2, palettiseur, sortiePalette);

        // Le palettiseur seul, préchargé à 63 cartons, avec un coffre à sa sortie.
        palettiseur2 = o.m_7918_(0, 0, -12);
        monde.m_46597_(palettiseur2, bloc11.m_49966_()
                .m_61124_(HorizontalDirectionalBlock.f_54117_, face));
        precharger(palettiseur2, 63);
        coffre2 = bloc11.emprise().caseLocale(palettiseur2, face, -1.5);
        monde.m_46597_(coffre2, Blocks.f_50087_.m_49966_());

        Soda.JOURNAL.info("[essai] palettiseur seul {} (63 cartons), coffre {}", palettiseur2, coffre2);
    }

    /** Les postes de synthèse de caféine et de taurine, garnis de matière et de bouteilles. */
    private static void syntheses(ServerLevel monde) {
        cafeine = o.m_7918_(-13, 0, 10);
        taurine = o.m_7918_(-9, 0, 10);

        monde.m_46597_(cafeine, bloc("soda_14_synthese_cafeine").m_49966_()
                .m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.SOUTH));
        monde.m_46597_(taurine, bloc("soda_15_synthese_taurine").m_49966_()
                .m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.SOUTH));

        garnir(cafeine, new ItemStack(Items.f_42413_, 8), 1);
        garnir(taurine, new ItemStack(Items.f_42403_, 8), 16);
    }

    private static void garnir(BlockPos ou, ItemStack matiere, int bouteilles) {
        ItemStackHandler cases = machine(ou).inventaire();
        cases.setStackInSlot(0, matiere);
        cases.setStackInSlot(1, new ItemStack(Items.f_42499_, 8));
        // Slot 2 is left empty. bilanSyntheses reads it as the product and slot 3 as the bottles
        // remaining (1 for caffeine, 16 for taurine).
        cases.setStackInSlot(MachineBlockEntity.CASE_BOUTEILLES, new ItemStack(Items.f_42590_, bouteilles));
    }

    /** Ce que les deux postes ont fait de leur charge de départ. */
    private static void bilanSyntheses() {
        for (BlockPos ou : new BlockPos[] {cafeine, taurine}) {
            MachineBlockEntity m = machine(ou);
            ItemStackHandler cases = m.inventaire();
            Soda.JOURNAL.info("[essai] synthese {} : produit {} ; bouteilles restantes {} ; etat {}",
                    m.m_58900_().m_60734_(), cases.getStackInSlot(MachineBlockEntity.CASE_SORTIE),
                    cases.getStackInSlot(MachineBlockEntity.CASE_BOUTEILLES).m_41613_(), m.cle());
        }
    }

    /** Charge des cartons par paquets de seize, en alternant Cola, Limez, Agrumz et Blue Energy. */
    private static void precharger(BlockPos ou, int combien) {
        byte[] cartons = new byte[combien];
        Parfum[] tour = {Parfum.COLA, Parfum.LIMEZ, Parfum.AGRUMZ, Parfum.BLUE_ENERGY};
        for (int k = 0; k < combien; k++) {
            // Each group of sixteen cartons shares one flavour, cycling through the four. For 61
            // cartons, 0–15 are Cola, 16–31 Limez, 32–47 Agrumz and 48–60 Blue Energy (13). For
            // 63, Blue Energy gets 15. Each entry is the flavour's ordinal stored as a byte.
            cartons[k] = (byte) tour[(k / 16) % tour.length].ordinal();
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128382_("chargement", cartons);
        CustomData.of(tag).loadInto(machine(ou));
    }

    private static void nourrir(BlockPos ou) {
        MachineBlockEntity m = machine(ou);
        if (m != null && m.courant() != null) {
            // simulate is false, so the 1000 units are actually offered on every tick while the
            // test runs.
            m.courant().receiveEnergy(1000, false);
        }
    }

    private static void bilanPalettiseurs() {
        ServerLevel monde = joueur.m_284548_();
        MachineBlockEntity m = machine(palettiseur);
        MachineBlockEntity sortie = machine(sortiePalette);
        // -1 stands for "no machine at the output cell".
        Soda.JOURNAL.info("[essai] chaine : servies {} ; palettiseur {} cartons, etat {}, "
                        + "faits {} ; en sortie {} avec {} cartons (Cola {}, Limez {}, Agrumz {}, Blue {})",
                servies2, m.packs(), m.cle(), m.produites(),
                monde.m_8055_(sortiePalette).m_60734_(),
                sortie == null ? -1 : sortie.packs(),
                sortie == null ? -1 : sortie.cartons(Parfum.COLA),
                sortie == null ? -1 : sortie.cartons(Parfum.LIMEZ),
                sortie == null ? -1 : sortie.cartons(Parfum.AGRUMZ),
                sortie == null ? -1 : sortie.cartons(Parfum.BLUE_ENERGY));
        if (sortie != null) {
            // The pallet leaves full (64 cartons): its last three are the ones the chained packer made.
            Soda.JOURNAL.info("[essai] chaine : les trois derniers poses {}",
                    sortie.chargement().subList(sortie.packs() - 3, sortie.packs()));
        }
        MachineBlockEntity m2 = machine(palettiseur2);
        IItemHandler contenant = Caps.get(monde, Capabilities.ItemHandler.BLOCK, coffre2, null);
        StringBuilder contenu = new StringBuilder();
        // With no handler at coffre2, the loop does not run and the log shows " vide".
        for (int i = 0; contenant != null && i < contenant.getSlots(); i++) {
            ItemStack pile = contenant.getStackInSlot(i);
            if (!pile.m_41619_()) {
                contenu.append(' ').append(pile.m_41613_())
                        .append(' ').append(pile.m_41720_())
                        .append(' ').append(Composants.get(pile, DataComponents.BLOCK_ENTITY_DATA));
            }
        }
        Soda.JOURNAL.info("[essai] palettiseur seul : {} cartons, etat {} ; coffre ={}",
                m2.packs(), m2.cle(), contenu.length() == 0 ? " vide" : contenu);
    }

    @SubscribeEvent
    static void tick(ServerTickEvent.Post evenement) {
        // A null player means the test is inactive or finished. The handler then does nothing on
        // every tick.
        if (joueur == null) {
            return;
        }
        ticks++;
        MachineBlockEntity packer = machine(o);

        // Alimentation directe du conditionnement.
        if (packer != null && packer.courant() != null) {
            packer.courant().receiveEnergy(1000, false);
        }

        // Quinze canettes (dix Cola puis cinq Limez), une toutes les 4 ticks
        // après 1 s.
        if (packer != null && ticks >= 20 && ticks % 4 == 0 && servies < 15) {
            Parfum p = servies < 10 ? Parfum.COLA : Parfum.LIMEZ;
            if (packer.recevoir(new ItemStack(p.canette()), entree)) {
                servies++;
            }
        }

        // Alimentation des autres machines.
        nourrir(packer2);
        nourrir(palettiseur);
        nourrir(palettiseur2);
        nourrir(cafeine);
        nourrir(taurine);

        // Douze canettes de Cola dans le deuxième conditionnement.
        MachineBlockEntity p2 = machine(packer2);
        if (p2 != null && ticks >= 20 && ticks % 4 == 0 && servies2 < 12
                && p2.recevoir(new ItemStack(Parfum.COLA.canette()), entree2)) {
            servies2++;
        }

        // The step checks run in no particular order, but each value matches a single tick, so the
        // sequence is 40, 200, 700, 900, 920, 1000, 1040, 1100. The pallet bilan at 1000 therefore
        // comes after the ground placements made at 700.
        if (ticks == 40) {
            // Un carton tendu directement au palettiseur seul.
            MachineBlockEntity m2 = machine(palettiseur2);
            BlockPos entreeSeul = m2.emprise().caseDEntree(palettiseur2, Direction.SOUTH);
            Soda.JOURNAL.info("[essai] palettiseur seul, carton tendu : {}",
                    m2.recevoir(new ItemStack(Soda.PACKS.get(Parfum.GREEN_ENERGY).get()), entreeSeul));
        }

        // Vue sur le palettiseur de la chaîne.
        if (ticks == 200) {
            vueSur(palettiseur, 2.5, 3.0, 3.5, 150, 40);
        }

        if (ticks == 1000) {
            bilanPalettiseurs();
            vueSur(palettiseur, 1.0, 3.0, 4.5, 180, 30);
        }

        if (ticks == 700) {
            bilanConditionnement(packer);
            palettes();
        }
        if (ticks == 900) {
            bilanSyntheses();
        }
        // Vue sur les postes de synthèse.
        if (ticks == 920) {
            vueSur(cafeine, 3.0, 2.6, 5.0, 180, 20);
        }
        if (ticks == 1040) {
            // Vue sur les canettes posées au sol.
            vue(14.0, 1.5, 9.0, 180, 35);
        }
        // Returning to creative and clearing the player ends the test. From then on tick returns
        // at once.
        if (ticks == 1100) {
            joueur.m_143403_(GameType.CREATIVE);
            joueur = null;
        }
    }

    private static void bilanConditionnement(MachineBlockEntity packer) {
        // Le coffre posé à la sortie est relu par capacité.
        IItemHandler contenant = Caps.get(joueur.m_284548_(), Capabilities.ItemHandler.BLOCK, coffre, null);
        StringBuilder contenu = new StringBuilder();
        for (int i = 0; contenant != null && i < contenant.getSlots(); i++) {
            ItemStack pile = contenant.getStackInSlot(i);
            if (!pile.m_41619_()) {
                contenu.append(' ').append(pile.m_41613_()).append(' ').append(pile.m_41720_());
            }
        }
        Soda.JOURNAL.info("[essai] servies {} ; coffre ={} ; sous le bras {} ; etat {} ; cartons faits {}",
                servies, contenu.length() == 0 ? " vide" : contenu, packer.enStock(),
                packer.cle(), packer.produites());
    }

    /**
     * Palettes chargées, cassées et reposées, puis cartons posés au sol et
     * sur une palette.
     */
    private static void palettes() {
        ServerLevel monde = joueur.m_284548_();
        Block palette = bloc("soda_12_palette_cartons");

        // Petite palette mélangée, cassée puis ramassée.
        BlockPos a = o.m_7918_(-3, 0, 7);
        monde.m_46597_(a, palette.m_49966_());
        charger(a, Parfum.COLA, 6);
        charger(a, Parfum.LIMEZ, 4);
        charger(a, Parfum.AGRUMZ, 3);
        // Breaking with drops leaves item entities around a, which are collected next.
        monde.m_46961_(a, true);
        Soda.JOURNAL.info("[essai] palette 6 Cola + 4 Limez + 3 Agrumz cassee ->{}",
                ramasser(a));

        // Palette pleine, cassée ; le premier objet tombé est gardé.
        BlockPos b = o.m_7918_(0, 0, 7);
        monde.m_46597_(b, palette.m_49966_());
        // Together these make 24 + 24 + 16 = 64 cartons.
        charger(b, Parfum.COLA, 24);
        charger(b, Parfum.LIMEZ, 24);
        charger(b, Parfum.BLUE_ENERGY, 16);
        monde.m_46961_(b, true);
        List<ItemEntity> tombes = monde.m_45976_(ItemEntity.class, new AABB(b).m_82400_(1.5));
        // The stack is copied so it stays usable after the dropped entities are removed on the
        // next line. Only the first entity found is kept, whatever the count.
        ItemStack pleine = tombes.isEmpty() ? ItemStack.f_41583_ : tombes.get(0).m_32055_().m_41777_();
        tombes.forEach(Entity::m_146870_);
        Soda.JOURNAL.info("[essai] palette pleine cassee -> {} objet(s) : {}",
                tombes.size(), pleine);

        // La palette pleine est reposée sur une palette de Green Energy.
        BlockPos c = o.m_7918_(3, 0, 7);
        monde.m_46597_(c, palette.m_49966_());
        charger(c, Parfum.GREEN_ENERGY, 64);
        poser(pleine, c);
        // The dropped full pallet is placed on top of c, so it ends up at c.above(). That is also
        // where the Green Energy carton is placed, landing at c.above(2), which the log reads.
        MachineBlockEntity dessus = machine(c.m_7494_());
        Soda.JOURNAL.info("[essai] palette reposee sur une autre : bloc au-dessus {} ; "
                + "cartons {} (Cola {}, Limez {}, Blue {})",
                monde.m_8055_(c.m_7494_()).m_60734_(),
                dessus == null ? -1 : dessus.packs(),
                dessus == null ? -1 : dessus.cartons(Parfum.COLA),
                dessus == null ? -1 : dessus.cartons(Parfum.LIMEZ),
                dessus == null ? -1 : dessus.cartons(Parfum.BLUE_ENERGY));

        // Palette mélangée, laissée entière.
        BlockPos d = o.m_7918_(6, 0, 7);
        monde.m_46597_(d, palette.m_49966_());
        charger(d, Parfum.COLA, 20);
        charger(d, Parfum.AGRUMZ, 9);
        charger(d, Parfum.BLUE_ENERGY, 5);

        // Deux cartons posés au sol.
        poser(new ItemStack(Soda.PACKS.get(Parfum.COLA).get()), o.m_7918_(9, -1, 7));
        poser(new ItemStack(Soda.PACKS.get(Parfum.LIMEZ).get()), o.m_7918_(9, -1, 8));
        // Un carton posé sur la palette du dessus.
        poser(new ItemStack(Soda.PACKS.get(Parfum.GREEN_ENERGY).get()), c.m_7494_());
        Soda.JOURNAL.info("[essai] cartons poses : sol {} / {} ; sur la palette {}",
                monde.m_8055_(o.m_7918_(9, 0, 7)).m_60734_(),
                monde.m_8055_(o.m_7918_(9, 0, 8)).m_60734_(),
                monde.m_8055_(c.m_6630_(2)).m_60734_());
        canettes();
    }

    /** Canettes posées à la main, debout puis groupées. */
    private static void canettes() {
        ServerLevel monde = joueur.m_284548_();
        // This is the slab level. Cans placed on it appear at sol.above().
        BlockPos sol = o.m_7918_(12, -1, 7);

        // Une canette posée debout.
        poser(new ItemStack(Parfum.COLA.canette()), sol, false);
        Soda.JOURNAL.info("[essai] canette debout : {}", monde.m_8055_(sol.m_7494_()));

        // Cinq canettes posées accroupi sur la même case.
        Parfum[] melange = {
                Parfum.COLA, Parfum.LIMEZ, Parfum.BLUE_ENERGY, Parfum.AGRUMZ, Parfum.GREEN_ENERGY
        };
        for (Parfum p : melange) {
            poser(new ItemStack(p.canette()), sol, true);
        }
        Soda.JOURNAL.info("[essai] cinq canettes accroupi : {} {}",
                monde.m_8055_(sol.m_7494_()), groupe(sol.m_7494_()));

        // Le groupe est cassé et ses objets ramassés.
        monde.m_46961_(sol.m_7494_(), true);
        Soda.JOURNAL.info("[essai] groupe casse ->{}", ramasser(sol.m_7494_()));

        // Rangées de 1 à 4 canettes posées accroupi, les parfums en tournant.
        Parfum[] tour = {
                Parfum.COLA, Parfum.LIMEZ, Parfum.BLUE_ENERGY,
                Parfum.AGRUMZ, Parfum.GREEN_ENERGY, Parfum.COLA_ZERO
        };
        int k = 0;
        for (int n = 1; n <= 4; n++) {
            // Row 1 lands on the same cell as sol. This only works because the five-can group
            // there was broken just before.
            BlockPos ici = o.m_7918_(11 + n, -1, 7);
            for (int i = 0; i < n; i++) {
                // k is never reset, so the flavour cycle continues across rows. Ten cans go out in
                // all: row 1 Cola; row 2 Limez, Blue; row 3 Agrumz, Green, Cola Zero; row 4 Cola,
                // Limez, Blue, Agrumz.
                poser(new ItemStack(tour[k++ % tour.length].canette()), ici, true);
            }
            Soda.JOURNAL.info("[essai] rangee {} : {} {}",
                    n, monde.m_8055_(ici.m_7494_()), groupe(ici.m_7494_()));
        }
    }

    /** Les canettes du groupe posé en {@code ou}, sinon un texte. */
    private static Object groupe(BlockPos ou) {
        return joueur.m_284548_().m_7702_(ou) instanceof CanettesBlockEntity g
                ? g.canettes() : "pas de groupe";
    }

    private static void charger(BlockPos ou, Parfum p, int n) {
        MachineBlockEntity m = machine(ou);
        if (m != null) {
            m.charger(new ItemStack(Soda.PACKS.get(p).get(), n));
        }
    }

    /** Pose un objet sur le dessus du bloc visé, debout. */
    private static void poser(ItemStack objet, BlockPos sur) {
        poser(objet, sur, false);
    }

    private static void poser(ItemStack objet, BlockPos sur, boolean accroupi) {
        // Le joueur passe en survie le temps de la pose, une copie de l'objet en main.
        joueur.m_143403_(GameType.SURVIVAL);
        joueur.m_20260_(accroupi);
        // The UseOnContext built below reads its item from the main hand, so the hand holds a
        // matching copy.
        joueur.m_21008_(InteractionHand.MAIN_HAND, objet.m_41777_());
        BlockHitResult coup = new BlockHitResult(
                Vec3.m_82512_(sur).m_82520_(0, 0.5, 0), Direction.UP, sur, false);
        // La pose se fait sur une copie : `objet` reste intact.
        InteractionResult resultat = objet.m_41777_()
                .m_41661_(new UseOnContext(joueur, InteractionHand.MAIN_HAND, coup));
        joueur.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        joueur.m_20260_(false);
        joueur.m_143403_(GameType.SPECTATOR);
        Soda.JOURNAL.info("[essai] pose de {} sur {} : {}",
                objet.m_41720_(), sur, resultat);
    }

    private static String ramasser(BlockPos ou) {
        StringBuilder texte = new StringBuilder();
        for (ItemEntity e : joueur.m_284548_()
                .m_45976_(ItemEntity.class, new AABB(ou).m_82400_(1.5))) {
            texte.append(' ').append(e.m_32055_().m_41613_()).append(' ').append(e.m_32055_().m_41720_());
            e.m_146870_();
        }
        return texte.length() == 0 ? " rien" : texte.toString();
    }

    /** Place les yeux du spectateur relativement à un point du décor, regard donné en degrés. */
    private static void vueSur(BlockPos ou, double x, double y, double z, float lacet, float tangage) {
        // Eye height is subtracted so that the given y is where the eyes end up, not the feet.
        joueur.m_8999_(joueur.m_284548_(), ou.m_123341_() + x, ou.m_123342_() + y - joueur.m_20192_(),
                ou.m_123343_() + z, lacet, tangage);
    }

    /** Place les yeux du spectateur relativement à l'origine du décor, regard donné en degrés. */
    private static void vue(double x, double y, double z, float lacet, float tangage) {
        joueur.m_8999_(joueur.m_284548_(),
                o.m_123341_() + x, o.m_123342_() + y - joueur.m_20192_(), o.m_123343_() + z,
                lacet, tangage);
    }

    private static void commande(String texte) {
        MinecraftServer serveur = joueur.m_20194_();
        // When the player has no server, the command is skipped without error.
        if (serveur != null) {
            serveur.m_129892_().m_230957_(
                    joueur.m_20203_().m_81325_(4).m_81324_(), texte);
        }
    }
}
