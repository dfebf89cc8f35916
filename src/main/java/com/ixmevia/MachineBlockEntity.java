package com.ixmevia;

import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.CustomData;
import com.morecubic.port1201.DataComponents;
import com.morecubic.port1201.Fluides;
import com.morecubic.port1201.Registres;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Une machine de la ligne de sodas posée dans le monde : son tapis, ses cuves, ses cases et son courant.
 */
public class MachineBlockEntity extends BlockEntity implements MenuProvider {

    /** Vitesse du tapis, en blocs par tick. */
    public static final float VITESSE = 1f / 32f;
    /** Écart mini entre deux canettes sur le tapis : la taille de la canette, pour ne pas s'empiler. */
    public static final float ECART = 3f / 16f;

    /** Combien de courant la batterie peut garder. */
    public static final int CAPACITE_FE = 20_000;
    /** Le plus de courant qui entre en un tick. */
    public static final int ENTREE_FE = 1000;
    /** Ce qu'il faut d'énergie pour faire avancer le tapis d'un tick. */
    public static final int FE_TAPIS = 2;
    /** Ce qu'il faut d'énergie pour sortir une canette prête. */
    public static final int FE_PAR_CANETTE = 400;
    /** Ce qu'il faut d'énergie pour imprimer une canette. */
    public static final int FE_IMPRESSION = 20;

    public static final int FE_LAVAGE = 60;
    public static final int FE_SERTISSAGE = 40;
    public static final int FE_POMPE = 4;
    public static final int FE_TRAITEMENT = 8;
    public static final int FE_SIROP = 20;
    public static final int FE_CARBONATATION = 10;
    public static final int FE_STOCKAGE = 2;
    public static final int FE_SYNTHESE = 25;
    public static final int FE_CONDITIONNEMENT = 30;
    /**
     * Ticks a pack waits at the post before it may leave.
     */
    public static final int DUREE_CONDITIONNEMENT = 40;

    public static final int FE_PALETTISATION = 20;
    /** Les 8 premiers ticks, le bras prend le carton sur le bout du tapis. */
    public static final int CYCLE_PRISE = 8;
    /** Au 48e, il le pose sur la pile. */
    public static final int CYCLE_DEPOT = 48;
    /**
     * When the cycle reaches this tick it goes back to 0.
     */
    public static final int CYCLE_FIN = 70;
    /** Distance du poste de prise, depuis l'entrée du tapis. */
    private static final double PRISE_PALETTISATION = 1.0;
    /** Position locale de la case où la palette pleine est évacuée. */
    private static final double SORTIE_PALETTE = -1.5;

    public enum Role { POMPE, TRAITEMENT, SIROP, CARBONATATION, STOCKAGE, FABRICATION, LAVAGE, REMPLISSAGE,
        SERTISSAGE, IMPRESSION, CONDITIONNEMENT, PASSAGE, CONVOYEUR, SYNTHESE_CAFEINE, SYNTHESE_TAURINE,
        PALETTISATION, PALETTE, AUCUN }

    /** Le bloc de palette posé quand une palette pleine est évacuée. */
    private static final ResourceLocation BLOC_PALETTE =
            new ResourceLocation("morefood_soda", "soda_12_palette_cartons");

    /** Place d'un carton devant le poste, en blocs. */
    public static final float CARTON = 1f / 4f;
    /** Canettes tirées d'une plaque de fer. */
    public static final int CANETTES_PAR_PLAQUE = 4;
    /** Le plus de plaques que la presse garde en réserve. */
    public static final int PLAQUES_MAX = 64;
    /** Cartons d'une palette pleine. */
    public static final int PACKS_PAR_PALETTE = 64;

    /** Ticks entre deux canettes de la presse. */
    public static final int CADENCE_PRESSE = 30;
    /** Ticks de brossage d'une canette. */
    public static final int DUREE_LAVAGE = 30;
    /** Ticks de sertissage d'une canette. */
    public static final int DUREE_SERTISSAGE = 28;
    /** Ce qu'une canette reçoit au remplissage, en mB. */
    public static final int DOSE = 250;
    /**
     * A batch needs 4000 mB of input and 4000 mB free in the output. An 8000 mB tank holds two
     * batches.
     */
    public static final int LOT_SIROP = 4000;
    /** Ticks pour préparer un lot de sirop. */
    public static final int DUREE_SIROP = 200;
    public static final int DUREE_SYNTHESE = 160;
    public static final int DEBIT_POMPE = 25;
    public static final int DEBIT_TRAITEMENT = 25;
    /**
     * mB of soda made per tick, using CO2_PAR_TICK of gas.
     */
    public static final int DEBIT_CARBONATATION = 50;
    /** Ce qui passe d'une cuve à sa voisine à chaque versement. */
    public static final int DEBIT_CONTACT = 250;

    /** Les pannes, celles à dire au joueur. Le reste, ce sont des "en route". */
    public static final Set<String> ROUGES = Set.of("pas_de_courant", "pas_de_plaques", "sortie_bloquee", "pas_d_eau", "pas_de_co2", "pas_de_boisson", "recette_inconnue", "attente_ingredients", "pas_de_matieres", "pas_de_bouteilles");

    /** La plaque de fer de Workshop. */
    private static final ResourceLocation PLAQUE_DE_FER =
            new ResourceLocation("moreindustry_workshop", "plaque_de_fer");
    /** Le tag commun des plaques de fer. */
    private static final TagKey<Item> PLAQUES_DE_FER =
            TagKey.m_203882_(Registries.f_256913_,
                    new ResourceLocation("c", "plates/iron"));

    /** Les cases de l'écran. Sirop : caféine, sucre, taurine et arôme. Synthèse : matières, sortie et bouteilles. */
    public static final int CASE_CAFEINE = 0, CASE_SUCRE = 1, CASE_TAURINE = 2, CASE_AROME = 3, CASE_SORTIE = 2, CASE_BOUTEILLES = 3;

    /** Un objet en route sur un tapis. */
    public static final class Colis {
        /**
         * Replaced at each stage. In packing, an empty stack marks a can moved to stock.
         */
        public ItemStack pile;
        /** Où il est, en blocs sur le tapis, depuis l'entrée. */
        public float x;
        /** Où il était, juste avant ce dernier tick. */
        public float avant;
        /** Vrai si on l'a déjà lavée, sertie, ce qu'on devait en faire. */
        public boolean traite;
        /** Vrai s'il est monté sur le carrousel. */
        public boolean embarque;
        /** Les ticks passés au poste. */
        public int attente;

        /**
         * avant starts at x, so a new item does not slide in on its first frame.
         */
        Colis(ItemStack pile, float x) {
            this.pile = pile;
            this.x = x;
            this.avant = x;
        }
    }

    private final Batterie batterie = new Batterie();
    private final List<Colis> colis = new ArrayList<>();
    private final Role role;
    /** Le réservoir d'arrivée, s'il y en a un. */
    @Nullable private final Reserve entree;
    /** Le réservoir de départ, s'il y en a un. Pour l'entrepôt, c'est sa cuve. */
    @Nullable private final Reserve sortie;
    /** Les cases du sirop ou de la synthèse. */
    @Nullable private final Inventaire inventaire;
    /** Les plaques de fer en réserve de la presse. */
    private int plaques;

    /** Les cartons, dans l'ordre où ils sont montés sur la palette. */
    private final List<Parfum> chargement = new ArrayList<>();
    /**
     * 0 when the arm is idle. Otherwise the tick of its cycle, up to CYCLE_FIN.
     */
    private int cycle;
    /** Les canettes gardées par le conditionnement, par parfum. */
    private final int[] stock = new int[Parfum.values().length];
    /**
     * The cans still due from a plate already taken out of plaques.
     */
    private int restant;
    /**
     * Ticks since the last can left the press.
     */
    private int cadence;
    /** Vrai si la batterie a assez pour faire tourner le tapis. */
    private boolean alimentee;

    /** Vrai si le colis du bout ne peut pas sortir. */
    private boolean bloquee;
    /** Vrai si elle a des canettes à remplir et plus rien à quoi puiser. */
    private boolean manqueDeBoisson;
    /** Où se trouve le plateau, pour le dessin. */
    private float phase, phaseAvant;
    /** Le temps passé sur le produit en train de se faire. */
    private int progression;
    /** Ce qui est sorti de la machine. */
    private int produites;
    /** La clé de l'état affiché. */
    private String cle = "attente";

    /** Vrai si elle a travaillé ce tick. */
    private boolean actif;

    /** Vrai si une eau est à portée. On le relit au monde tous les 40 ticks, pas à chaque tick. */
    private boolean eauTrouvee;
    /** Vrai si quelque chose a changé et reste à envoyer au client. */
    private boolean sale;

    /** Le compteur de ticks de la machine. */
    private int horloge;
    /** Les cases de ses voisines, à garder. Le monde ne bouge guère. */
    @Nullable private List<BlockPos> voisins;

    /**
     * The role is fixed here from the block, and it decides which tanks and slots exist. Syrup has
     * 8000 mB tanks, storage one of 32000, and the others 4000.
     */
    public MachineBlockEntity(BlockPos ou, BlockState etat) {
        super(Soda.MACHINE.get(), ou, etat);
        role = roleDe(BuiltInRegistries.f_256975_.m_7981_(etat.m_60734_()).m_135815_(), Emprise.de(etat.m_60734_()));
        entree = switch (role) {
            case TRAITEMENT -> new Reserve(4000);
            case CARBONATATION -> new Reserve(4000);
            case REMPLISSAGE -> new Reserve(4000);
            case SIROP -> new Reserve(8000);
            default -> null;
        };
        sortie = switch (role) {
            case POMPE -> new Reserve(4000);
            case TRAITEMENT -> new Reserve(4000);
            case CARBONATATION -> new Reserve(4000);
            case SIROP -> new Reserve(8000);
            case STOCKAGE -> new Reserve(32000);
            default -> null;
        };
        inventaire = switch (role) {
            case SIROP -> new Inventaire(4);
            case SYNTHESE_CAFEINE, SYNTHESE_TAURINE -> new Inventaire(4);
            default -> null;
        };
    }

    /** Le rôle, d'après le nom du bloc. */
    private static Role roleDe(String nom, Emprise e) {
        // Matching is by prefix of the registry path. Stages 07, 08 and 09 fall back to PASSAGE
        // when the footprint has no carousel or no post.
        if (nom.startsWith("soda_00")) return Role.POMPE;
        if (nom.startsWith("soda_01")) return Role.TRAITEMENT;
        if (nom.startsWith("soda_02")) return Role.SIROP;
        if (nom.startsWith("soda_03")) return Role.CARBONATATION;
        if (nom.startsWith("soda_04")) return Role.STOCKAGE;
        if (nom.startsWith("soda_05")) return Role.FABRICATION;
        if (nom.startsWith("soda_06")) return Role.LAVAGE;
        if (nom.startsWith("soda_07")) return e.carrousel() != null ? Role.REMPLISSAGE : Role.PASSAGE;
        if (nom.startsWith("soda_08")) return Double.isNaN(e.poste()) ? Role.PASSAGE : Role.SERTISSAGE;
        if (nom.startsWith("soda_09")) return Double.isNaN(e.poste()) ? Role.PASSAGE : Role.IMPRESSION;
        if (nom.startsWith("soda_10")) return Role.CONDITIONNEMENT;
        if (nom.startsWith("soda_11")) return Role.PALETTISATION;
        if (nom.startsWith("soda_12")) return Role.PALETTE;
        if (nom.startsWith("soda_13")) return Role.CONVOYEUR;
        if (nom.startsWith("soda_14")) return Role.SYNTHESE_CAFEINE;
        if (nom.startsWith("soda_15")) return Role.SYNTHESE_TAURINE;
        return Role.AUCUN;
    }

    public Emprise emprise() { return Emprise.de(m_58900_().m_60734_()); }

    /** De quel côté est l'avant. */
    public Direction face() { return m_58900_().m_61143_(MachineBlock.f_54117_); }

    public String nom() { return BuiltInRegistries.f_256975_.m_7981_(m_58900_().m_60734_()).m_135815_(); }
    public Role role() { return role; }
    /**
     * A machine whose footprint has no terminal never needs power, and payer always succeeds for
     * it.
     */
    public boolean besoinDeCourant() { return emprise().borne() != null; }
    public List<Colis> colis() { return colis; }

    /** Vrai si elle a du courant, ou si elle n'en a pas besoin. */
    public boolean alimentee() { return alimentee || !besoinDeCourant(); }

    /** Celles qui font avancer des objets sur un tapis. */
    private boolean duTapis() {
        return switch (role) {
            case REMPLISSAGE, FABRICATION, LAVAGE, SERTISSAGE, IMPRESSION,
                    CONDITIONNEMENT, PALETTISATION, PASSAGE, CONVOYEUR -> true;
            default -> false;
        };
    }

    public boolean aUnEcranDeCommande() { return inventaire != null; }
    @Nullable public Reserve entree() { return entree; }
    @Nullable public Reserve sortie() { return sortie; }
    @Nullable public ItemStackHandler inventaire() { return inventaire; }
    public int plaques() { return plaques; }
    public int packs() { return chargement.size(); }

    public int cartons(Parfum p) {
        int n = 0;
        for (Parfum q : chargement) if (q == p) n++;
        return n;
    }
    public List<Parfum> chargement() { return chargement; }
    public int cycle() { return cycle; }
    public int produites() { return produites; }
    public int progression() { return progression; }

    /** Combien de temps la barre doit mettre pour se remplir, pour un sirop comme pour un produit. */
    public int duree() { return role == Role.SIROP ? DUREE_SIROP : DUREE_SYNTHESE; }

    public int energie() { return batterie.getEnergyStored(); }

    /** La clé de l'état, telle que les fichiers de langue la traduisent. */
    public String cle() { return cle; }

    /** Vrai si elle a fonctionné ce dernier tick. */
    public boolean actif() { return actif; }
    public boolean enPanne() { return ROUGES.contains(cle); }

    // La bouteille de CO₂ vissée, vide si aucune.
    private ItemStack bouteille = ItemStack.f_41583_;

    /** Le CO₂ consommé par tick de carbonatation. */
    public static final int CO2_PAR_TICK = 5;

    public boolean bouteillePosee() { return !bouteille.m_41619_(); }
    /** Ce qui reste de gaz dans la bouteille vissée. */
    public int co2() {
        // Seul le CO₂ compte.
        IFluidHandlerItem gaz = bouteille.m_41619_() ? null : Caps.get(bouteille, Capabilities.FluidHandler.ITEM);
        // A simulated drain, so reading the level leaves the bottle unchanged. An empty slot, a
        // missing handler or a gas other than CO₂ reads as 0.
        if (gaz == null) return 0;
        FluidStack dedans = gaz.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE);
        return Fluides.is(dedans, BouteilleCo2Item.CO2) ? dedans.getAmount() : 0;
    }

    /** Visse une bouteille de CO₂. Vrai si la machine l'a gardée. */
    public boolean visser(ItemStack tendue) {
        // Only a carbonator without a bottle takes one, and only if at least 1 unit of CO₂ can be
        // drained from it. The stored bottle has a count of one.
        if (role != Role.CARBONATATION || bouteillePosee()) return false;
        IFluidHandlerItem gaz = Caps.get(tendue, Capabilities.FluidHandler.ITEM);
        if (gaz == null || !Fluides.is(gaz.drain(1, IFluidHandler.FluidAction.SIMULATE), BouteilleCo2Item.CO2)) return false;
        bouteille = tendue.m_255036_(1);
        sale = true; // l'écran doit savoir que la bouteille est là.
        montrerLaBouteille();
        return true;
    }

    /** Dévisse la bouteille, et la rend. */
    public ItemStack devisser() {
        ItemStack rendue = bouteille;
        bouteille = ItemStack.f_41583_;
        sale = true; // l'écran doit savoir que la bouteille est partie.
        montrerLaBouteille();
        return rendue;
    }

    /**
     * Fait apparaître ou disparaître la bouteille vissée au modèle du bloc.
     */
    private void montrerLaBouteille() {
        // Only the server writes the block state, and only when the shown bottle differs from the
        // one stored.
        if (f_58857_ == null || f_58857_.m_5776_()) return; // le serveur écrit, le client suit
        BlockState etat = m_58900_();
        if (etat.m_61138_(BouteilleBlock.BOUTEILLE)
                && etat.m_61143_(BouteilleBlock.BOUTEILLE) != bouteillePosee()) {
            f_58857_.m_7731_(f_58858_, etat.m_61124_(BouteilleBlock.BOUTEILLE, bouteillePosee()), 3);
        }
        m_6596_();
    }

    /**
     * Ce que disent les cases du sirop : rien, une recette connue, ou une recette inconnue.
     */
    public enum EtatRecette { VIDE, CONNUE, INCONNUE }
    /**
     * VIDE only when all four slots are empty. Anything else is CONNUE or INCONNUE depending on
     * the recipe.
     */
    public EtatRecette etatRecette() {
        if (inventaire == null || role != Role.SIROP) return EtatRecette.VIDE;

        boolean seule = true;
        for (int i = 0; i < inventaire.getSlots(); i++) seule &= inventaire.getStackInSlot(i).m_41619_();
        if (seule) return EtatRecette.VIDE;

        return recette() != null ? EtatRecette.CONNUE : EtatRecette.INCONNUE;
    }

    /**
     * The aroma is required. The other three slots count only as present or absent, whatever their
     * amounts.
     */
    @Nullable
    public Parfum recette() {
        if (inventaire == null || role != Role.SIROP) return null;
        Arome arome = Arome.de(inventaire.getStackInSlot(CASE_AROME));
        if (arome == null) return null;
        return Parfum.recette(
                !inventaire.getStackInSlot(CASE_CAFEINE).m_41619_(),
                !inventaire.getStackInSlot(CASE_SUCRE).m_41619_(),
                !inventaire.getStackInSlot(CASE_TAURINE).m_41619_(),
                arome);
    }

    /** Accepte-t-elle ça dans cette case. */
    public boolean accepteEnCase(int k, ItemStack pile) {
        // The slot indices are shared between roles, so CASE_SORTIE and CASE_TAURINE are both 2
        // and CASE_BOUTEILLES and CASE_AROME are both 3. For the syntheses, slot 0 takes the main
        // material, slot 1 the second material, slot 3 the bottles, and slot 2, the output,
        // accepts nothing.
        return switch (role) {
            case SIROP -> switch (k) {
                case CASE_CAFEINE -> pile.m_150930_(Soda.CAFEINE.get());
                case CASE_SUCRE -> pile.m_150930_(Items.f_42501_);
                case CASE_TAURINE -> pile.m_150930_(Soda.TAURINE.get());
                case CASE_AROME -> Arome.de(pile) != null && Arome.de(pile) != Arome.AUCUN;
                default -> false;
            };
            case SYNTHESE_CAFEINE -> k == CASE_BOUTEILLES ? pile.m_150930_(Items.f_42590_)
                    : k == CASE_CAFEINE ? pile.m_150930_(Items.f_42413_) || pile.m_150930_(Items.f_42414_)
                    : k == CASE_SUCRE && pile.m_150930_(Items.f_42499_);
            case SYNTHESE_TAURINE -> k == CASE_BOUTEILLES ? pile.m_150930_(Items.f_42590_)
                    : k == CASE_CAFEINE ? pile.m_150930_(Items.f_42403_)
                    : k == CASE_SUCRE && pile.m_150930_(Items.f_42499_);
            default -> false;
        };
    }

    /** Ce qu'elle sort quand la barre est pleine. */
    public ItemStack produitDeSynthese() {
        return new ItemStack(role == Role.SYNTHESE_TAURINE ? Soda.TAURINE.get() : Soda.CAFEINE.get());
    }

    /** La longueur de la piste, en blocs : le tapis s'il y en a un, et le trajet de plus autour. */
    public float longueur() {
        // With a carousel, the length is the straight run to the arc, plus half a turn, plus the
        // straight run from the arc's end to the exit. For example, with entree 3.5, x 1.5, rayon
        // 0.5 and sortie 0, the length is 1.5 + 1.571 + 1.0, about 4.07.
        Emprise e = emprise();
        Emprise.Tapis t = e.tapis();
        if (t == null) return 0;
        Emprise.Carrousel c = e.carrousel();
        if (role == Role.REMPLISSAGE && c != null) {
            return (float) (montee(t, c) + Math.PI * c.rayon() + (c.x() - c.rayon() - t.sortie()));
        }
        return (float) t.longueur();
    }

    /** Tout droit jusqu'au départ de l'arc, en blocs. */
    private static double montee(Emprise.Tapis t, Emprise.Carrousel c) {
        // Local x decreases as distance grows, so the arc starts at c.x + rayon.
        return t.entree() - (c.x() + c.rayon());
    }

    /** Où se tient une canette qui a parcouru {@code distance} blocs, dans le repère du bloc. */
    public Vec3 position(float distance) {
        Emprise e = emprise();
        Emprise.Tapis t = e.tapis();
        if (t == null) return Vec3.f_82478_;
        Emprise.Carrousel c = e.carrousel();
        if (role == Role.REMPLISSAGE && c != null) {
            // Sur l'arc du carrousel, z décroît quand l'angle grandit.
            double depuis = montee(t, c);
            double arc = Math.PI * c.rayon();
            // At exactly depuis the straight-line formula still applies. The arc ends when the
            // angle reaches π, at c.x - rayon.
            if (distance > depuis && distance <= depuis + arc) {
                double a = (distance - depuis) / c.rayon();
                return new Vec3(c.x() + c.rayon() * Math.cos(a), t.dessus(), c.z() - c.rayon() * Math.sin(a));
            }
            if (distance > depuis + arc) {
                // Tout droit jusqu'à la sortie, qui est celle du tapis prolongé.
                return new Vec3(c.x() - c.rayon() - (distance - depuis - arc), t.dessus(), 0.5);
            }
        }
        return new Vec3(t.entree() - distance, t.dessus(), 0.5);
    }

    /**
     * L'angle de la canette sur le carrousel, ou NaN si elle n'y est pas.
     */
    public float angleSurLeCarrousel(float distance) {
        Emprise e = emprise();
        Emprise.Carrousel c = e.carrousel();
        if (role != Role.REMPLISSAGE || c == null || e.tapis() == null) return Float.NaN;
        double depuis = montee(e.tapis(), c);
        return distance > depuis && distance <= depuis + Math.PI * c.rayon()
                ? (float) ((distance - depuis) / c.rayon()) : Float.NaN;
    }

    /**
     * Interpolates between the last two phases for smooth drawing.
     */
    public float phase(float partiel) { return phaseAvant + (phase - phaseAvant) * partiel; }

    /** Tour du plateau par tick, pour que les canettes y avancent à la vitesse du tapis. */
    private float vitesseAngulaire() {
        // Rotation is set so that speed along the arc equals belt speed. With rayon 0.5 this is
        // 1/16 rad per tick, so a half turn takes about 50 ticks.
        Emprise.Carrousel c = emprise().carrousel();
        return c == null ? 0 : (float) (VITESSE / c.rayon());
    }

    /** Où la machine prend la main sur la canette qui passe. */
    public float poste() {
        Emprise e = emprise();
        Emprise.Tapis t = e.tapis();
        if (t == null) return 0;
        if (role == Role.SERTISSAGE || role == Role.IMPRESSION)
            return (float) (t.entree() - e.poste());
        if (role == Role.PALETTISATION) return (float) (t.entree() - PRISE_PALETTISATION);
        return (float) (t.longueur() / 2.0);
    }

    public void tick() {
        if (f_58857_ == null) return;
        boolean serveur = !f_58857_.m_5776_();

        horloge++;
        if (serveur) {
            // L'état du bloc ne se relit que tous les 10 ticks.
            if (horloge % 10 == 0) lisible();
        }

        if (serveur) {
            // The machine counts as powered when it holds at least one belt tick of energy.
            boolean courant = !besoinDeCourant() || batterie.getEnergyStored() >= FE_TAPIS;
            if (courant != alimentee) {
                alimentee = courant;
                synchroniser();
            }

            // actif is cleared every tick and set again only by work done this tick. A change is
            // sent to clients.
            boolean etaitActif = actif;
            actif = false;

            switch (role) {
                case POMPE -> pomper();
                case TRAITEMENT -> traiter();
                case CARBONATATION -> gazeifier();
                case SIROP -> preparer();
                case SYNTHESE_CAFEINE, SYNTHESE_TAURINE -> synthetiser();
                default -> {}
            }

            // Celle qui a du contenu verse à qui en veut.
            verserAuxVoisins();

            if (actif != etaitActif) sale = true;
        } else {
            // Les bulles sont décoratives : côté client seulement.
            bulles();
        }

        // Le tapis tourne des deux côtés : le client l'anime, le serveur décide.
        Emprise.Tapis tapis = emprise().tapis();
        if (tapis != null && duTapis()) {
            if (serveur && role == Role.FABRICATION && alimentee()) fabriquer();
            phaseAvant = phase;
            if (role == Role.REMPLISSAGE && alimentee()) {
                phase = (float) ((phase + vitesseAngulaire()) % (2 * Math.PI));
                // Le tour bouclé, on garde l'interpolation continue.
                if (phase < phaseAvant) phaseAvant -= (float) (2 * Math.PI);
            }
            avancer(tapis, serveur);
            if (role == Role.PALETTISATION) palettiser(serveur);
        }
        // A new key is sent at once. Other changes are sent in batches every 10 ticks.
        if (serveur) {
            String nouvelle = calculerCle();
            if (!nouvelle.equals(cle)) {
                cle = nouvelle;
                synchroniser();
            } else if (sale && horloge % 10 == 0) {
                // Les petits changements s'envoient tous les 10 ticks.
                synchroniser();
            }
        }
    }

    /** Prend le courant, si elle en a besoin. Faux s'il en manque. */
    private boolean payer(int fe) {
        // Returns false without charging anything when the stored energy is below fe.
        if (!besoinDeCourant()) return true;
        if (batterie.getEnergyStored() < fe) return false;
        batterie.depenser(fe);
        return true;
    }

    /* ═══ Les cuves ═══ */

    /** La pompe : elle tire l'eau du monde. On cherche l'eau tous les 40 ticks. */
    private void pomper() {
        // horloge starts at 0 and is not saved, so the first ticks after loading look for water at
        // once. After that the check runs every 40 ticks.
        if (horloge % 40 == 1 || horloge < 3) eauTrouvee = eauAProximite();
        if (eauTrouvee && sortie != null && sortie.accepte(Reserve.EAU) && sortie.place() > 0
                && payer(FE_POMPE)) {
            sortie.remplir(Reserve.EAU, DEBIT_POMPE);
            actif = true;
            sale = true;
        }
    }

    /** Y a-t-il une source d'eau autour de cette pompe. On ne regarde pas au-dessus. */
    private boolean eauAProximite() {
        if (f_58857_ == null) return false;
        for (BlockPos c : emprise().cases(f_58858_, face())) {
            for (Direction d : Direction.values()) {
                if (d == Direction.UP) continue;
                FluidState fluide = f_58857_.m_6425_(c.m_121945_(d));
                if (fluide.m_205070_(FluidTags.f_13131_) && fluide.m_76170_()) return true;
            }
        }
        return false;
    }

    /** Le traitement : l'eau brute devient eau pure. */
    private void traiter() {
        // Up to 25 mB a tick, limited by what is in the input and the free space in the output.
        // With 10 mB left, only 10 move.
        if (entree == null || sortie == null || entree.vide() || !sortie.accepte(Reserve.EAU_PURE)) return;
        int n = Math.min(DEBIT_TRAITEMENT, Math.min(entree.quantite(), sortie.place()));
        if (n <= 0 || !payer(FE_TRAITEMENT)) return;
        entree.tirer(n);
        sortie.remplir(Reserve.EAU_PURE, n);
        actif = true;
        sale = true;
    }

    /** Le sirop : l'eau pure et les ingrédients donnent un lot de sirop. */
    private void preparer() {
        // Losing the recipe or a tank resets progress. Lacking water, output space or energy only
        // pauses it, because those checks return before progression changes.
        Parfum p = recette();
        if (p == null || entree == null || sortie == null || inventaire == null) {
            if (progression != 0) { progression = 0; sale = true; }
            return;
        }
        String sirop = Reserve.sirop(p);
        if (entree.quantite() < LOT_SIROP || !sortie.accepte(sirop)
                || sortie.place() < LOT_SIROP || !payer(FE_SIROP)) return;
        actif = true;
        sale = true;

        // A batch finishes on the 200th paid tick, which at 20 FE per tick costs 4000 FE. It then
        // takes one item from each slot, 4000 mB of input, and adds 4000 mB of syrup.
        if (++progression < DUREE_SIROP) return;
        progression = 0;
        for (int k = 0; k < inventaire.getSlots(); k++) inventaire.getStackInSlot(k).m_41774_(1);
        inventaire.changer(); // sinon le client le croit encore plein, jusqu'à un rechargement.
        entree.tirer(LOT_SIROP);
        sortie.remplir(sirop, LOT_SIROP);
        produites++;
    }

    /** La carbonatation : elle pousse le gaz de la bouteille dans le sirop qui arrive. */
    private void gazeifier() {
        // La bouteille se montre aussitôt posée.
        montrerLaBouteille();
        if (entree == null || sortie == null || !bouteillePosee()) return;
        Parfum p = entree.parfum();
        if (p == null || !sortie.accepte(Reserve.soda(p))) return;
        int n = Math.min(DEBIT_CARBONATATION, Math.min(entree.quantite(), sortie.place()));
        // At least 5 units of gas are needed each tick. The full 5 are drained even when n is
        // smaller, and a full tick of 50 mB uses 5 units, so 10 mB of soda per unit.
        if (n <= 0 || co2() < CO2_PAR_TICK || !payer(FE_CARBONATATION)) return;
        // On vide le gaz, et on garde le contenant qui reste.
        IFluidHandlerItem gaz = Caps.get(bouteille, Capabilities.FluidHandler.ITEM);
        gaz.drain(CO2_PAR_TICK, IFluidHandler.FluidAction.EXECUTE);
        // The bottle is replaced by the container the handler gives back after draining.
        bouteille = gaz.getContainer();
        entree.tirer(n);
        sortie.remplir(Reserve.soda(p), n);
        actif = true;
        sale = true;
    }

    /* ─── La synthèse : caféine ou taurine ──────────────────────────────────────────── */

    private void synthetiser() {
        if (inventaire == null) return;
        ItemStack principe = inventaire.getStackInSlot(CASE_CAFEINE);
        ItemStack poudreDOs = inventaire.getStackInSlot(CASE_SUCRE);
        ItemStack flacons = inventaire.getStackInSlot(CASE_BOUTEILLES);
        ItemStack sortieObjets = inventaire.getStackInSlot(CASE_SORTIE);
        ItemStack produit = produitDeSynthese();

        boolean place = sortieObjets.m_41619_()
                || (ItemStack.m_41656_(sortieObjets, produit) && sortieObjets.m_41613_() < sortieObjets.m_41741_());
        boolean prete = !principe.m_41619_() && !poudreDOs.m_41619_() && !flacons.m_41619_();

        // If only the output is full, progress is kept. If a material is missing, progress goes
        // back to zero.
        if (!prete || !place) {
            // Sortie pleine : on garde l'avance. Matières manquantes : on la perd.
            if (progression != 0 && !prete) { progression = 0; sale = true; }
            return;
        }
        if (!payer(FE_SYNTHESE)) return;

        actif = true;
        sale = true;

        // One product takes 160 paid ticks at 25 FE, so 4000 FE, and uses one of each of the three
        // inputs.
        if (++progression < DUREE_SYNTHESE) return;
        progression = 0;

        principe.m_41774_(1);
        poudreDOs.m_41774_(1);
        flacons.m_41774_(1);
        if (sortieObjets.m_41619_()) inventaire.setStackInSlot(CASE_SORTIE, produit);
        else sortieObjets.m_41769_(1);
        inventaire.changer();
        produites++;
    }

    /* ═══ Le tuyau ═══ */

    /** L'entrée qu'elle veut ouvrir sur ce fluide, ou rien. */
    @Nullable
    private Reserve reservePour(String liquide) {
        // Storage takes soda into its only tank, which is its output. The result is null when that
        // tank rejects the liquid or is full.
        Reserve r = switch (role) {
            case TRAITEMENT -> liquide.equals(Reserve.EAU) ? entree : null;
            case CARBONATATION -> liquide.startsWith("sirop:") ? entree : null;
            case REMPLISSAGE -> liquide.startsWith("soda:") ? entree : null;
            case SIROP -> liquide.equals(Reserve.EAU_PURE) ? entree : null;
            case STOCKAGE -> liquide.startsWith("soda:") ? sortie : null;
            default -> null;
        };
        return r != null && r.accepte(liquide) && r.place() > 0 ? r : null;
    }

    /**
     * Verse son contenu aux machines collées à elle, tous les 5 ticks.
     */
    private void verserAuxVoisins() {
        // Pouring only happens every 5 ticks, so DEBIT_CONTACT works out to 50 mB per tick at
        // most.
        if (sortie == null || sortie.vide() || f_58857_ == null) return;
        if (horloge % 5 != 0) return;
        // The storage tank pays on every pouring tick, whether or not a neighbour takes anything.
        if (role == Role.STOCKAGE && !payer(FE_STOCKAGE)) return;

        for (MachineBlockEntity v : voisins()) {
            Reserve cible = v.reservePour(sortie.contenu());
            if (cible == null) continue;
            int n = Math.min(DEBIT_CONTACT, sortie.quantite());
            // Entre deux cuves de stockage, on ne verse que la moitié de l'écart.
            if (v.role == Role.STOCKAGE && role == Role.STOCKAGE) {
                // Between two storage tanks, only half the difference is poured, so they level
                // out. For example, 10000 against 2000 still moves 250, while 2100 against 2000
                // moves 50.
                n = Math.min(n, (sortie.quantite() - cible.quantite()) / 2);
            }
            int verse = cible.remplir(sortie.contenu(), n);
            if (verse > 0) {
                sortie.tirer(verse);
                // The receiving machine is flagged too, or its clients would keep showing the old
                // level.
                v.sale = true; // elle ne le sait pas
                v.m_6596_();
                sale = true;
            }
            if (sortie.vide()) return;
        }
    }

    /** La liste des machines collées à elle, relue tous les 40 ticks. */
    private List<MachineBlockEntity> voisins() {
        // Positions are cached and rescanned every 40 ticks. The machines are looked up again on
        // every call, so a removed neighbour drops out at once. Cells inside the machine's own
        // footprint are skipped, shells resolve to their machine, and each neighbour is listed
        // once.
        if (f_58857_ == null) return List.of();
        if (voisins == null || horloge % 40 == 0) {
            List<BlockPos> miennes = emprise().cases(f_58858_, face());
            List<BlockPos> trouves = new ArrayList<>();
            for (BlockPos c : miennes)
                for (Direction d : Direction.values()) {
                    BlockPos p = c.m_121945_(d);
                    if (miennes.contains(p)) continue;
                    MachineBlockEntity m = machineEn(p);
                    if (m != null && m != this && !trouves.contains(m.f_58858_)) trouves.add(m.f_58858_);
                }
            voisins = trouves;
        }
        List<MachineBlockEntity> sortieListe = new ArrayList<>();
        for (BlockPos p : voisins)
            if (f_58857_.m_7702_(p) instanceof MachineBlockEntity m) sortieListe.add(m);
        return sortieListe;
    }

    /** La machine à cette case, en passant par la coquille s'il y en a une. */
    @Nullable
    private MachineBlockEntity machineEn(BlockPos p) {
        BlockEntity be = f_58857_ == null ? null : f_58857_.m_7702_(p);
        if (be instanceof CoquilleBlockEntity c) return c.machine();
        if (be instanceof MachineBlockEntity m) return m;
        return null;
    }

    /* ═══ Le passage sur les tapis ═══ */

    private void avancer(Emprise.Tapis t, boolean serveur) {
        // Index 0 is the item furthest along the track. Each following item stops ECART behind the
        // one ahead of it, and new items are appended at x 0, so the list stays sorted.
        float longueur = longueur();
        Emprise.Carrousel carrousel = emprise().carrousel();
        float montee = carrousel == null ? 0 : (float) montee(t, carrousel);
        boolean marche = alimentee();
        boolean bouge = false;
        boolean manque = false;

        for (int i = 0; i < colis.size(); i++) {
            Colis c = colis.get(i);
            // avant is saved even when the belt is unpowered, so the client interpolation comes to
            // rest instead of replaying the last step.
            c.avant = c.x;

            if (!marche) continue;

            float limite = i == 0 ? longueur : colis.get(i - 1).x - ECART;

            if (role == Role.LAVAGE && !c.traite && c.pile.m_150930_(Soda.CANETTE_VIDE.get())) {
                float poste = poste();
                if (c.x >= poste) {
                    c.x = poste;
                    if (serveur) laver(c);
                    continue;
                }
                limite = Math.min(limite, poste);
            }
            if (role == Role.SERTISSAGE && !c.traite && c.pile.m_150930_(Soda.CANETTE_PLEINE.get())) {
                float poste = poste();
                if (c.x >= poste) {
                    c.x = poste;
                    c.attente++;
                    if (serveur) sertir(c);
                    continue;
                }
                limite = Math.min(limite, poste);
            }
            if (role == Role.REMPLISSAGE && carrousel != null && !c.embarque) {
                // The small margin absorbs float error in x as it approaches montee.
                if (c.x >= montee - 0.0001F) {
                    c.x = montee;
                    // Une canette à remplir attend au pied du carrousel tant qu'il n'y a pas de quoi la remplir.
                    boolean aRemplir = c.pile.m_150930_(Soda.CANETTE_PROPRE.get());
                    // Only a clean can waits for drink. It waits while the tank holds less than
                    // DOSE or has no flavour. Other items board without filling.
                    if (aRemplir && (entree == null || entree.quantite() < DOSE || entree.parfum() == null)) {
                        manque = true;
                        continue;
                    }
                    // Elle embarque quand une place du plateau passe devant elle.
                    double pas = carrousel.pas();
                    // The remainder is folded into [0, pas) even when angle0 + phase is negative.
                    // The can boards when a plate slot is less than one tick of rotation past it.
                    // For example, with pas 0.785, angle0 + phase 1.60 and rayon 0.5, ecart is
                    // 0.03. That is below 0.0625, so the can boards at montee + 0.015.
                    double ecart = (((carrousel.angle0() + phase) % pas) + pas) % pas;
                    if (ecart < vitesseAngulaire()) {
                        c.x = montee + (float) (ecart * carrousel.rayon());
                        c.embarque = true;
                        bouge = true;
                        if (aRemplir && serveur) remplir(c);
                    }
                    // A can that has not boarded stays at montee. Once on board, this branch is
                    // skipped and the can moves like any other.
                    continue;
                }
                limite = Math.min(limite, montee);
            }
            if (role == Role.PALETTISATION && c.pile.m_41720_() instanceof PackItem) {
                float poste = poste();
                if (c.x >= poste) {
                    // Elle attend le bras au poste.
                    c.x = poste;
                    continue;
                }
                limite = Math.min(limite, poste);
            }
            // Cans go into stock at the post. Packs wait DUREE_CONDITIONNEMENT ticks there before
            // they may move on. Only cans are held back behind the post.
            if (role == Role.CONDITIONNEMENT) {
                float poste = poste();
                if (c.pile.m_41720_() instanceof SodaItem && c.x >= poste) {
                    // La canette passe au stock ; le colis vide est retiré après la boucle.
                    c.x = poste;
                    if (serveur) garder(c);
                    continue;
                }
                if (c.pile.m_41720_() instanceof PackItem && !c.traite && c.x >= poste) {
                    c.x = poste;
                    c.attente++;
                    if (serveur && c.attente >= DUREE_CONDITIONNEMENT) {
                        c.traite = true;
                        c.attente = 0;
                        synchroniser();
                    }
                    continue;
                }
                if (c.pile.m_41720_() instanceof SodaItem) limite = Math.min(limite, poste);
            }
            float suivant = Math.min(c.x + VITESSE, limite);
            if (suivant > c.x) {
                c.x = suivant;
                bouge = true;
            }

            // Printing happens after the move and does not hold the can back at the post.
            if (serveur && role == Role.IMPRESSION && !c.traite
                    && c.pile.m_150930_(Soda.CANETTE_SERTIE.get()) && c.x >= poste()) {
                imprimer(c);
            }
        }
        manqueDeBoisson = manque;
        // Le reste ne tourne que sur le serveur.
        if (!serveur) return;

        if (role == Role.CONDITIONNEMENT && marche) {
            // Emptied colis are removed only after the loop, so indices into colis stay valid
            // while it runs.
            if (colis.removeIf(c -> c.pile.m_41619_())) synchroniser();
            emballer();
        }

        // The belt cost is charged once per tick if anything moved, however many items moved.
        if (bouge && besoinDeCourant()) batterie.depenser(FE_TAPIS);

        // Only the front item can leave, and only once it reaches the end of the track.
        if (!colis.isEmpty() && colis.get(0).x >= longueur - 0.0001F) {
            boolean passe = pousser(colis.get(0).pile);
            if (passe) {
                colis.remove(0);
                synchroniser();
            }
            // This keeps bloquee equal to !passe.
            if (passe == bloquee) {
                bloquee = !passe;
            }
        } else {
            bloquee = false;
        }
    }

    /**
     * Brosse la canette au poste, puis la rend propre.
     */
    private void laver(Colis c) {
        // attente grows on every tick at the post. The can is cleaned once it has waited 30 ticks
        // and 60 FE are stored.
        c.attente++;
        if (c.attente < DUREE_LAVAGE || batterie.getEnergyStored() < FE_LAVAGE) return;
        batterie.depenser(FE_LAVAGE);
        c.pile = new ItemStack(Soda.CANETTE_PROPRE.get());
        c.traite = true;
        produites++;
        synchroniser();
    }

    /**
     * Remplir une canette. Elle puise à sa propre cuve.
     */
    private void remplir(Colis c) {
        // Takes one dose from the machine's own tank and gives the can its flavour.
        if (entree == null) return;
        Parfum p = entree.parfum();
        if (p == null) return;
        entree.tirer(DOSE);
        c.pile = CanetteItem.avec(Soda.CANETTE_PLEINE.get(), p);
        produites++;
        synchroniser();
    }

    /**
     * Sertit la canette.
     */
    private void sertir(Colis c) {
        // Crimping retries every tick after DUREE_SERTISSAGE until it can pay.
        if (c.attente < DUREE_SERTISSAGE || !payer(FE_SERTISSAGE)) return;
        Parfum p = Composants.get(c.pile, Soda.PARFUM.get());
        // Sans parfum, elle sort sertie quand même.
        c.pile = p == null ? new ItemStack(Soda.CANETTE_SERTIE.get()) : CanetteItem.avec(Soda.CANETTE_SERTIE.get(), p);
        c.traite = true;
        c.attente = 0;
        produites++;
        synchroniser();
    }

    /**
     * Imprime la canette à son parfum.
     */
    private void imprimer(Colis c) {
        // The can is marked before the flavour and power checks, so one without a flavour or with
        // no energy passes on unprinted and is not retried.
        c.traite = true; // même sans courant, elle ne repasse pas

        Parfum p = Composants.get(c.pile, Soda.PARFUM.get());
        if (p == null || !payer(FE_IMPRESSION)) return;
        c.pile = new ItemStack(p.canette());
        produites++;
        synchroniser();
    }

    /* ─── Le conditionnement : réunir quatre canettes d'un même parfum, et les emballer. ────────────────────────── */

    private void garder(Colis c) {
        // Adds one can to its flavour's count and empties the colis.
        if (c.pile.m_41720_() instanceof SodaItem soda) stock[soda.parfum().ordinal()]++;
        c.pile = ItemStack.f_41583_;
        m_6596_();
    }

    /**
     * Dès qu'il y a de la place au poste et quatre canettes d'un même parfum en stock, pose un pack sur le tapis.
     */
    private void emballer() {
        // Packs already beyond poste + CARTON are counted as ahead of the post. Any item between
        // poste - ECART and poste + CARTON means the post is occupied, and nothing is packed this
        // tick. For example, with poste 1.0 that window is (0.8125, 1.25].
        float poste = poste();
        int devant = 0;
        for (Colis c : colis) {
            if (c.x > poste + CARTON) devant++;
            else if (c.x > poste - ECART) return;
        }
        for (Parfum p : Parfum.values()) {
            if (stock[p.ordinal()] < PackItem.CANETTES) continue;
            if (!payer(FE_CONDITIONNEMENT)) return;
            stock[p.ordinal()] -= PackItem.CANETTES;
            // Rangé après les colis déjà passés devant le poste.
            colis.add(devant, new Colis(new ItemStack(Soda.PACKS.get(p).get()), poste));
            // The pack goes in at index devant, so the list stays ordered from the item furthest
            // along down to the one nearest the entry. Only the first flavour in enum order with 4
            // or more cans is packed, and at most one pack is made per tick.
            produites++;
            synchroniser();
            return;
        }
    }

    /* ─── La palettisation. ────────────────────────────────────────────────────────────────────── */

    /**
     * Ranger un par un les cartons sur la palette. Premier arrivé, premier rangé.
     */
    private void palettiser(boolean serveur) {
        // The cycle also runs on the client for the arm animation, but only the server drops
        // cartons or starts a cycle.
        if (!alimentee()) return;
        // Le bras est au travail : chaque tick le voit avancer d'un cran.
        if (cycle > 0) {
            // The cycle runs from 1 to CYCLE_FIN. The carton is dropped at CYCLE_DEPOT, and a new
            // cycle can start on the tick after it resets.
            if (++cycle == CYCLE_DEPOT && serveur) deposer();
            if (cycle >= CYCLE_FIN) cycle = 0;
            return;
        }
        if (!serveur) return;

        // Palette pleine : on l'évacue, sinon le tapis reste bloqué.
        if (packs() >= PACKS_PAR_PALETTE) {
            // While the full pallet cannot be moved out, the belt reports itself blocked.
            bloquee = !evacuer();
            return;
        }
        bloquee = false;

        // Starting a cycle only checks the stored energy. The cost is charged at the drop.
        if (cartonAuPoste() != null && batterie.getEnergyStored() >= FE_PALETTISATION) {
            cycle = 1;
            synchroniser();
        }
    }

    /**
     * Le premier carton du tapis, s'il est au poste.
     */
    @Nullable
    public Colis cartonAuPoste() {
        if (colis.isEmpty()) return null;
        Colis c = colis.get(0);
        // Only the front item counts, and only if it is a pack that has reached the post.
        return c.pile.m_41720_() instanceof PackItem && c.x >= poste() - 0.0001F ? c : null;
    }

    /**
     * Poser le carton du poste sur la pile.
     */
    private void deposer() {
        // The carton is checked again at the drop, since the front item may have changed since the
        // cycle began.
        Colis c = cartonAuPoste();
        if (c == null || !(c.pile.m_41720_() instanceof PackItem carton)) return;
        if (!payer(FE_PALETTISATION)) return;
        chargement.add(carton.parfum());
        colis.remove(c);
        produites++;
        synchroniser();
    }

    /**
     * Évacuer la palette pleine : dans le conteneur d'à côté, ou posée comme bloc.
     */
    private boolean evacuer() {
        if (f_58857_ == null) return false;
        BlockPos ou = emprise().caseLocale(f_58858_, face(), SORTIE_PALETTE);
        Block palette = BuiltInRegistries.f_256975_.m_7745_(BLOC_PALETTE);

        var contenant = Caps.get(f_58857_, Capabilities.ItemHandler.BLOCK, ou, null);
        if (contenant != null) {
            ItemStack pleine = palettePleine(palette, chargement);
            // The insert is simulated first, so the full pallet is either inserted whole or not at
            // all. On failure the cartons stay loaded.
            if (!ItemHandlerHelper.insertItem(contenant, pleine, true).m_41619_()) return false;
            ItemHandlerHelper.insertItem(contenant, pleine, false);
        } else {
            // La case doit être remplaçable et sans fluide.
            BlockState occupant = f_58857_.m_8055_(ou);
            // Without a container, the pallet is placed only on a replaceable cell with no fluid
            // in it.
            if (!occupant.m_247087_() || !occupant.m_60819_().m_76178_()) return false;
            f_58857_.m_46597_(ou, palette.m_49966_().m_61124_(MachineBlock.f_54117_, face()));
            if (!(f_58857_.m_7702_(ou) instanceof MachineBlockEntity posee)) return false;
            posee.chargement.addAll(chargement);
            posee.synchroniser();
        }
        chargement.clear();
        synchroniser();
        return true;
    }

    /**
     * Une palette pleine en objet, ses cartons dans les données du bloc.
     */
    private static ItemStack palettePleine(Block palette, List<Parfum> cartons) {
        // The cartons go under "chargement" in the same byte form that m_142466_ reads back.
        ItemStack pile = new ItemStack(palette);
        CompoundTag data = new CompoundTag();
        BlockEntity.m_187468_(data, Soda.MACHINE.get());
        data.m_128382_("chargement", enOctets(cartons));
        Composants.set(pile, DataComponents.BLOCK_ENTITY_DATA, CustomData.of(data));
        return pile;
    }

    /**
     * One byte per carton, holding its flavour ordinal. The loader drops negative and out-of-range
     * bytes, so a flavour whose ordinal is above 127 would be lost on reload. The Parfum order
     * must also stay stable for saved pallets to keep their flavours.
     */
    private static byte[] enOctets(List<Parfum> cartons) {
        byte[] octets = new byte[cartons.size()];
        for (int i = 0; i < octets.length; i++) octets[i] = (byte) cartons.get(i).ordinal();
        return octets;
    }

    public int enStock() { int n = 0; for (int x : stock) n += x; return n; }

    /* ─── La fabrique. ────────────────────────────────────────────────────────────────────────────────────── */

    private void fabriquer() {
        // On ne décompte la plaque qu'au moment où l'on envoie sa première canette.
        if (plaques == 0 && restant == 0) {
            cadence = 0;
            return;
        }
        // cadence keeps counting while the entry is blocked or power is short, so the next can
        // leaves as soon as it can. A can needs FE_TAPIS + FE_PAR_CANETTE, which is 402 FE stored.
        if (++cadence < CADENCE_PRESSE || !entreeLibre() || batterie.getEnergyStored() < FE_TAPIS + FE_PAR_CANETTE) return;
        // A plate is counted only when its first can leaves, and then gives CANETTES_PAR_PLAQUE
        // cans. For example, with 1 plate and restant 0, the first can sets plaques to 0 and
        // restant to 3, and three more cans follow.
        if (restant == 0) {
            plaques--;
            restant = CANETTES_PAR_PLAQUE;
        }
        restant--;
        batterie.depenser(FE_PAR_CANETTE);
        colis.add(new Colis(new ItemStack(Soda.CANETTE_VIDE.get()), 0));
        cadence = 0;
        produites++;
        synchroniser();
    }

    private boolean entreeLibre() {
        // The last item in the list is the one nearest the entry. It must be at least ECART in
        // before another item may enter.
        return colis.isEmpty() || colis.get(colis.size() - 1).x >= ECART;
    }

    /**
     * Les bulles qui montent des canettes pleines, et celles de la cuve quand la synthèse produit.
     *
     * C'est du décoratif, côté client seulement.
     */
    private void bulles() {
        if (f_58857_ == null) return;
        RandomSource alea = f_58857_.m_213780_();

        for (Colis c : colis) {
            boolean pleine = c.pile.m_150930_(Soda.CANETTE_PLEINE.get());
            if (!pleine) continue;
            // Plus de bulles sous le bec du carrousel.
            boolean auBec = !Float.isNaN(angleSurLeCarrousel(c.x));
            // About 35% chance per tick under the spout, 12% elsewhere.
            if (alea.m_188501_() > (auBec ? 0.35f : 0.12f)) continue;
            Vec3 p = Emprise.tourner(position(c.x), face());
            f_58857_.m_7106_(ParticleTypes.f_123772_,
                    f_58858_.m_123341_() + p.f_82479_ + (alea.m_188501_() - 0.5f) * 0.07f,
                    f_58858_.m_123342_() + p.f_82480_ + 0.26,
                    f_58858_.m_123343_() + p.f_82481_ + (alea.m_188501_() - 0.5f) * 0.07f,
                    0, 0.015, 0);
        }

        if (actif && (role == Role.SYNTHESE_CAFEINE || role == Role.SYNTHESE_TAURINE) && alea.m_188501_() < 0.3f) {
            // Un point au hasard sur la surface de la cuve.
            Vec3 surface = role == Role.SYNTHESE_CAFEINE
                    ? new Vec3(0.5625, 0.94, 0.5625)
                    : new Vec3(0.28125, 0.875, 0.65625);
            double rayon = role == Role.SYNTHESE_CAFEINE ? 0.28 : 0.2;
            double a = alea.m_188500_() * Math.PI * 2;
            // The square root spreads points evenly over the disc rather than bunching them at the
            // centre.
            double d = Math.sqrt(alea.m_188500_()) * rayon;
            Vec3 p = Emprise.tourner(surface.m_82520_(Math.cos(a) * d, 0, Math.sin(a) * d), face());
            f_58857_.m_7106_(ParticleTypes.f_123772_,
                    f_58858_.m_123341_() + p.f_82479_,
                    f_58858_.m_123342_() + p.f_82480_,
                    f_58858_.m_123343_() + p.f_82481_,
                    0, 0.02, 0);
        }

    }

    /* ─── La sortie. ────────────────────────────────────────────────────────────────────────────────────────────── */
    private boolean pousser(ItemStack pile) {
        BlockPos cible = emprise().caseDeSortie(f_58858_, face());
        BlockPos bout = emprise().caseDuBout(f_58858_, face());
        if (cible == null || bout == null || f_58857_ == null) return false;
        // Là où elle sort d'abord, si c'est une coquille.
        BlockEntity voisin = f_58857_.m_7702_(cible);
        if (voisin instanceof CoquilleBlockEntity c) voisin = c.machine();

        // A machine whose exit leads back into itself is refused, so it cannot feed itself.
        if (voisin instanceof MachineBlockEntity machine) return machine != this && machine.recevoir(pile, bout);
        // Sinon, dans le conteneur de la case de sortie, par le côté tourné vers la machine.
        Direction cote = Direction.m_122372_(
                bout.m_123341_() - cible.m_123341_(), 0,
                bout.m_123343_() - cible.m_123343_());
        var contenant = Caps.get(f_58857_, Capabilities.ItemHandler.BLOCK, cible, cote);
        if (contenant == null) return false;
        // A push counts only if the whole stack went in.
        return ItemHandlerHelper.insertItem(contenant, pile.m_41777_(), false).m_41619_();
    }

    /**
     * Reçoit un objet poussé par une voisine, s'il arrive par l'entrée et qu'elle le prend.
     * Le convoyeur le prend par les deux bouts, sauf par sa sortie.
     */
    public boolean recevoir(ItemStack pile, BlockPos depuis) {
        // The press never takes items in. The item must be accepted and the entry free, and it
        // must come from the entry cell. A conveyor takes from any side except its exit. One item
        // is added at x 0.
        if (!duTapis() || role == Role.FABRICATION || !prend(pile) || !entreeLibre()) return false;
        Emprise e = emprise();
        if (role == Role.CONVOYEUR) {
            if (depuis.equals(e.caseDeSortie(f_58858_, face()))) return false;
        } else if (!depuis.equals(e.caseDEntree(f_58858_, face()))) return false;
        colis.add(new Colis(pile.m_255036_(1), 0));
        synchroniser();
        return true;
    }

    /**
     * Ce qu'elle prend sur un tapis.
     */
    private boolean prend(ItemStack pile) {
        return switch (role) {
            case CONDITIONNEMENT -> pile.m_41720_() instanceof SodaItem;
            case PALETTISATION -> pile.m_41720_() instanceof PackItem;
            case PASSAGE, CONVOYEUR -> estUneCanette(pile) || pile.m_41720_() instanceof PackItem;
            default -> estUneCanette(pile);
        };
    }

    public static boolean estUneCanette(ItemStack pile) {
        return pile.m_150930_(Soda.CANETTE_VIDE.get())
                || pile.m_150930_(Soda.CANETTE_PROPRE.get())
                || pile.m_150930_(Soda.CANETTE_PLEINE.get())
                || pile.m_150930_(Soda.CANETTE_SERTIE.get())
                || pile.m_41720_() instanceof SodaItem;
    }

    public static boolean estUnePlaqueDeFer(ItemStack pile) {
        // Matched either by the Workshop id or by the common plate tag.
        return !pile.m_41619_() && (PLAQUE_DE_FER.equals(BuiltInRegistries.f_257033_.m_7981_(pile.m_41720_())) || pile.m_204117_(PLAQUES_DE_FER));
    }

    /* ═══ Ravitaillement ═══ */

    /** Vrai si elle prend ce que le joueur lui tend. */
    public boolean accepte(ItemStack pile) {
        if (inventaire != null && caseDe(pile) >= 0) return true;
        return switch (role) {
            case FABRICATION -> estUnePlaqueDeFer(pile);
            case PALETTE -> packs() < PACKS_PAR_PALETTE && Soda.estUnCarton(pile);
            default -> false;
        };
    }

    /** Charge ce que le joueur tend : dans une case, sur la palette, ou dans la réserve de plaques. */
    public ItemStack charger(ItemStack pile) {
        // The remainder is returned. For example, with 40 plates stored, a stack of 30 gives 24
        // and 6 come back.
        if (!accepte(pile)) return pile;
        if (inventaire != null) {
            int k = caseDe(pile);
            return k < 0 ? pile : inventaire.insertItem(k, pile, false);
        }
        if (role == Role.PALETTE && pile.m_41720_() instanceof PackItem carton) {
            int pris = Math.min(pile.m_41613_(), PACKS_PAR_PALETTE - packs());
            for (int k = 0; k < pris; k++) chargement.add(carton.parfum());
            pile.m_41774_(pris);
            synchroniser();
            return pile;
        }

        int pris = Math.min(pile.m_41613_(), PLAQUES_MAX - plaques);
        plaques += pris;
        sale = true;
        m_6596_();
        pile.m_41774_(pris);
        return pile;
    }

    /** La case où elle le rangerait, ou -1. */
    private int caseDe(ItemStack pile) {
        // This picks the first slot that accepts the item and can take one of it, by simulated
        // insert.
        if (inventaire == null || pile.m_41619_()) return -1;
        // Rien ne rentre par la case de sortie des synthèses.
        for (int k = 0; k < inventaire.getSlots(); k++) {
            boolean sortie = role == Role.SYNTHESE_CAFEINE || role == Role.SYNTHESE_TAURINE;
            if (sortie && k == CASE_SORTIE) continue;
            if (accepteEnCase(k, pile) && inventaire.insertItem(k, pile.m_255036_(1), true).m_41619_()) return k;
        }
        return -1;
    }

    /** Sort ce qui est dans la case de sortie d'une synthèse. */
    public ItemStack prendreLeProduit() {
        if (inventaire == null || (role != Role.SYNTHESE_CAFEINE && role != Role.SYNTHESE_TAURINE)) return ItemStack.f_41583_;
        return inventaire.extractItem(CASE_SORTIE, 64, false);
    }

    /* ═══ L'état du bloc. ═══ */

    /** Reporte dans l'état du bloc ce qui se voit de dehors. On n'écrit que si l'état change. */
    private void lisible() {
        // Only blocks with the VIDE property are updated. Flag 2 is used, and only when the state
        // changes. Slots 0 and 1 are the synthesis inputs.
        if (f_58857_ == null || f_58857_.m_5776_()) return;
        BlockState actuel = m_58900_();
        if (!actuel.m_61138_(MachineBlock.VIDE)) return;

        boolean synthese = role == Role.SYNTHESE_CAFEINE || role == Role.SYNTHESE_TAURINE;
        BlockState voulu = actuel
                .m_61124_(MachineBlock.VIDE, role == Role.SIROP && etatRecette() == EtatRecette.VIDE)
                .m_61124_(MachineBlock.ENTREES, synthese && !inventaire.getStackInSlot(0).m_41619_() && !inventaire.getStackInSlot(1).m_41619_())
                .m_61124_(MachineBlock.BOUTEILLES, synthese && !inventaire.getStackInSlot(CASE_BOUTEILLES).m_41619_())
                .m_61124_(MachineBlock.PRODUIT, synthese && !inventaire.getStackInSlot(CASE_SORTIE).m_41619_())
                .m_61124_(MachineBlock.PLAQUES, role == Role.FABRICATION && plaques > 0)
                .m_61124_(MachineBlock.GAZ, role == Role.CARBONATATION && co2() >= CO2_PAR_TICK);
        if (!voulu.equals(actuel)) f_58857_.m_7731_(f_58858_, voulu, 2);
    }

    /**
     * A new wrapper is made on each call. The press takes only plates, and machines without slots
     * give null.
     */
    @Nullable
    public IItemHandler entreeObjets() {
        // Pour la presse, les plaques seulement.
        if (role == Role.FABRICATION) return new EntreePlaques();

        // Sinon, l'accès automatique aux cases.
        return inventaire == null ? null : new AccesAutomatique();
    }

    /** La batterie, si elle a besoin de courant. */
    @Nullable
    public IEnergyStorage courant() { return besoinDeCourant() ? batterie : null; }

    @Nullable
    public Vec3 borne() {
        return emprise().borne(f_58858_, face());
    }

    /** Lâche {@code combien} objets du modèle, en piles pleines. */
    private void lacher(ItemStack modele, int combien, double x, double y, double z) {
        // Splits the count into piles no larger than the model's maximum stack size.
        while (combien > 0 && f_58857_ != null) {
            int n = Math.min(combien, modele.m_41741_());
            Containers.m_18992_(f_58857_, x, y, z, modele.m_255036_(n));
            combien -= n;
        }
    }

    /** On rend tout ce qu'elle contient, quand on la casse. */
    public void rendreLeContenu() {
        if (f_58857_ == null) return;
        double x = f_58858_.m_123341_() + 0.5, y = f_58858_.m_123342_() + 0.5, z = f_58858_.m_123343_() + 0.5;

        // A full pallet is dropped as one item that keeps its cartons. A partial one gives back
        // half of each flavour, rounded down, so 5 cartons of one flavour give 2.
        if (role == Role.PALETTE) {
            // Pleine, on la rend complète. Sinon on rend les packs, divisés par deux.
            if (packs() >= PACKS_PAR_PALETTE) {
                Containers.m_18992_(f_58857_, x, y, z, palettePleine(m_58900_().m_60734_(), chargement));
            } else {
                for (Parfum p : Parfum.values())
                    lacher(new ItemStack(Soda.PACKS.get(p).get()), cartons(p) / 2, x, y, z);
            }
            chargement.clear();
            return;
        }

        // Les cartons montés sur la palette.
        if (role == Role.PALETTISATION) {
            for (Parfum p : Parfum.values()) lacher(new ItemStack(Soda.PACKS.get(p).get()), cartons(p), x, y, z);
            chargement.clear();
        }

        // La bouteille vissée.
        if (!bouteille.m_41619_()) {
            Containers.m_18992_(f_58857_, x, y, z, bouteille);
            bouteille = ItemStack.f_41583_;
        }

        // Les canettes qu'elle gardait, chacune avec son parfum.
        for (Parfum p : Parfum.values()) lacher(new ItemStack(p.canette()), stock[p.ordinal()], x, y, z);
        Arrays.fill(stock, 0);

        // Les plaques.
        for (int total = plaques; total > 0; ) {
            Item plaque = BuiltInRegistries.f_257033_.m_7745_(PLAQUE_DE_FER);
            int n = Math.min(total, 64);
            Containers.m_18992_(f_58857_, x, y, z, new ItemStack(plaque, n));
            total -= n;
        }

        // Les objets qui étaient sur le tapis au moment de casser.
        for (Colis c : colis) Containers.m_18992_(f_58857_, x, y + 0.3, z, c.pile.m_41777_());

        // Les cases.
        if (inventaire != null) for (int k = 0; k < inventaire.getSlots(); k++) {
            Containers.m_18992_(f_58857_, x, y, z, inventaire.getStackInSlot(k).m_41777_());
            inventaire.setStackInSlot(k, ItemStack.f_41583_);
        }

        colis.clear();
        plaques = 0;
    }

    /* ═══ La clé d'état. ═══ */

    private String calculerCle() {
        // The pallet's key does not depend on power. All other roles report a power fault before
        // anything else.
        if (role == Role.PALETTE) {
            int n = packs();
            return n == 0 ? "palette_vide" : n >= PACKS_PAR_PALETTE ? "palette_pleine" : "palette_chargement";
        }
        if (role == Role.AUCUN) {
            // Sans tapis ni borne, c'est du décor.
            if (emprise().tapis() == null && !besoinDeCourant()) return "decor";
            // A role-less block with a belt or terminal shows "bientot" unless it has no power.
            return besoinDeCourant() && batterie.getEnergyStored() < FE_TAPIS ? "pas_de_courant" : "bientot";
        }
        if (besoinDeCourant() && batterie.getEnergyStored() < FE_TAPIS) return "pas_de_courant";

        return switch (role) {
            case TRAITEMENT -> actif ? "marche" : entree != null && entree.vide() ? "attente_eau" : "plein";
            case CARBONATATION -> bouteillePosee()
                    ? (co2() >= CO2_PAR_TICK
                        ? (actif ? "marche"
                                 : entree != null && entree.vide() ? "attente_sirop" : "plein")
                        : "bouteille_vide") : "pas_de_co2";
            case REMPLISSAGE -> bloquee ? "sortie_bloquee"
                    : manqueDeBoisson ? "pas_de_boisson"
                    : colis.isEmpty() ? "attente" : "marche";
            case SIROP -> switch (etatRecette()) {
                case VIDE -> "attente_ingredients";
                case INCONNUE -> "recette_inconnue";
                case CONNUE -> actif ? "marche"
                        : entree != null && entree.quantite() < LOT_SIROP ? "attente_eau" : "plein";
            };
            case POMPE -> !eauTrouvee ? "pas_d_eau"
                    : sortie != null && sortie.place() <= 0 ? "plein" : "marche";
            case STOCKAGE -> sortie != null && sortie.vide() ? "vide" : "stock";
            case SYNTHESE_CAFEINE, SYNTHESE_TAURINE -> actif ? "marche"
                    : inventaire != null && (inventaire.getStackInSlot(0).m_41619_() || inventaire.getStackInSlot(1).m_41619_()) ? "pas_de_matieres"
                    : inventaire != null && inventaire.getStackInSlot(CASE_BOUTEILLES).m_41619_() ? "pas_de_bouteilles" : "plein";
            case FABRICATION -> plaques == 0 && restant == 0 ? "pas_de_plaques" : bloquee ? "sortie_bloquee" : "marche";
            case CONDITIONNEMENT -> bloquee ? "sortie_bloquee" : colis.isEmpty() ? "attente_sodas" : "marche";
            case PALETTISATION -> bloquee ? "sortie_bloquee"
                    : colis.isEmpty() && cycle == 0 ? "attente_cartons" : "marche";
            default -> bloquee ? "sortie_bloquee" : colis.isEmpty() ? "attente" : "marche";
        };
    }

    /* ═══ L'écran. ═══════════════════════════════════════════════════════════════════════════════════ */

    /**
     * Ce que lit l'écran : le nom, le courant s'il en faut, et l'état, complété des plaques,
     * des cartons ou de la cuve.
     */
    public Component etat() {
        Component nom = m_58900_().m_60734_().m_49954_();

        Component etat = Component.m_237115_("etat.morefood_soda." + cle);
        // Les plaques de la presse.
        if (role == Role.FABRICATION) etat = Component.m_237110_("message.morefood_soda.plaques", plaques, etat);
        // Et ce qui monte sur la palette.
        if (role == Role.PALETTE || role == Role.PALETTISATION)
            etat = Component.m_237110_("message.morefood_soda.cartons", packs(), PACKS_PAR_PALETTE, etat);

        // La cuve de départ, sinon celle d'arrivée.
        Reserve montree = sortie != null ? sortie : entree;
        if (montree != null)
            etat = Component.m_237110_("message.morefood_soda.cuve",
                nomDuLiquide(montree), montree.quantite(), montree.capacite(), etat);
        if (!besoinDeCourant()) return Component.m_237110_("message.morefood_soda.etat_sans_courant", nom, etat);
        return Component.m_237110_("message.morefood_soda.etat", nom, batterie.getEnergyStored(),
                CAPACITE_FE, etat);
    }

    /** Le nom du liquide d'une cuve. */
    public static Component nomDuLiquide(Reserve r) {
        if (r.vide()) return Component.m_237115_("liquide.morefood_soda.vide");
        Parfum p = r.parfum();
        if (p == null) return Component.m_237115_("liquide.morefood_soda." + r.contenu());
        // This needs a ':' in the content whenever a flavour is known, as in the "sirop:" and
        // "soda:" prefixes used by reservePour.
        String genre = r.contenu().substring(0, r.contenu().indexOf(':'));
        return Component.m_237110_("liquide.morefood_soda." + genre, p.nom());
    }

    @Override
    public Component m_5446_() {
        return m_58900_().m_60734_().m_49954_();
    }

    /**
     * Le menu du sirop ou de la synthèse ; les autres n'en ont pas.
     */
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player joueur) {
        return switch (role) {
            case SIROP -> new SiropMenu(id, inv, this);
            case SYNTHESE_CAFEINE, SYNTHESE_TAURINE -> new SyntheseMenu(id, inv, this);
            default -> null;
        };
    }

    /** Vrai si la machine est toujours là et le joueur assez près. */
    public boolean aPortee(Player joueur) {
        // The block entity must still be the one at its own position.
        return f_58857_ != null && f_58857_.m_7702_(f_58858_) == this
                && joueur.m_20238_(Vec3.m_82512_(f_58858_)) < 64;
    }

    /**
     * Marque la machine à sauver, et côté serveur envoie son état aux clients.
     */
    private void synchroniser() {
        // Clears sale, because everything pending is sent now.
        sale = false;
        m_6596_();
        if (f_58857_ != null && !f_58857_.m_5776_()) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
    }

    /* ─── Stockage. ────────────────────────────────────────────────────────────────────────────────── */

    @Override
    protected void m_183515_(CompoundTag tag) {
        // avant is not saved. The bottle is written only when present, and the slots go under a
        // key that depends on the role.
        Registres.acces();
        super.m_183515_(tag);
        tag.m_128405_("courant", batterie.getEnergyStored());
        tag.m_128405_("plaques", plaques);
        tag.m_128382_("chargement", enOctets(chargement));
        tag.m_128405_("cycle", cycle);
        tag.m_128385_("stock", stock.clone());
        tag.m_128405_("restant", restant);
        tag.m_128379_("alimentee", alimentee);
        tag.m_128350_("phase", phase);
        tag.m_128405_("progression", progression);
        if (!bouteille.m_41619_()) tag.m_128365_("bouteille", bouteille.m_41739_(new CompoundTag()));
        tag.m_128405_("produites", produites);
        tag.m_128359_("cle", cle);
        tag.m_128379_("actif", actif);
        tag.m_128379_("eau", eauTrouvee);
        if (entree != null) tag.m_128365_("entree", entree.sauver());
        if (sortie != null) tag.m_128365_("sortie", sortie.sauver());
        if (inventaire != null) tag.m_128365_(role == Role.SIROP ? "ingredients" : "synthese", inventaire.serializeNBT());

        ListTag liste = new ListTag();
        for (Colis c : colis) {
            CompoundTag un = new CompoundTag();
            un.m_128365_("pile", c.pile.m_41739_(new CompoundTag()));
            un.m_128350_("x", c.x);
            un.m_128379_("traite", c.traite);
            un.m_128405_("attente", c.attente);
            un.m_128379_("embarque", c.embarque);
            liste.add(un);
        }
        tag.m_128365_("colis", liste);
    }

    /**
     * Recopie un tableau sauvé dans celui donné, sans dépasser sa taille ; le reste est à zéro.
     */
    private static void lireParSoda(CompoundTag tag, String cle, int[] dans) {
        // A shorter saved array leaves the remaining entries at zero, and a longer one is cut to
        // size. For example, 3 saved values into an array of 5 leave the last two at zero.
        Arrays.fill(dans, 0);
        int[] lu = tag.m_128465_(cle);
        System.arraycopy(lu, 0, dans, 0, Math.min(lu.length, dans.length));
    }

    /**
     * Après la pose d'un bloc qui portait son contenu : on l'envoie aux clients.
     */
    public void poseeAvecSonContenu() {
        synchroniser();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        Registres.acces();
        super.m_142466_(tag);

        batterie.fixer(tag.m_128451_("courant"));
        bouteille = tag.m_128441_("bouteille") ? ItemStack.m_41712_(tag.m_128469_("bouteille")) : ItemStack.f_41583_;
        plaques = tag.m_128451_("plaques");
        chargement.clear();
        Parfum[] parfums = Parfum.values();
        // Bytes outside the Parfum range are skipped.
        for (byte octet : tag.m_128463_("chargement")) if (octet >= 0 && octet < parfums.length) chargement.add(parfums[octet]);
        // Un simple nombre de packs, lu comme autant de cartons BLUE_ENERGY.
        if (tag.m_128441_("packs")) for (int k = tag.m_128451_("packs"); k > 0; k--) chargement.add(Parfum.BLUE_ENERGY);
        cycle = tag.m_128451_("cycle");
        lireParSoda(tag, "stock", stock);
        restant = tag.m_128451_("restant");
        alimentee = tag.m_128471_("alimentee");
        // phaseAvant is set equal to phase, so the plate does not jump on the first frame after
        // loading.
        phase = phaseAvant = tag.m_128457_("phase");
        progression = tag.m_128451_("progression");
        produites = tag.m_128451_("produites");
        if (tag.m_128441_("cle")) cle = tag.m_128461_("cle");
        actif = tag.m_128471_("actif");
        eauTrouvee = tag.m_128471_("eau");

        if (entree != null && tag.m_128441_("entree")) entree.charger(tag.m_128469_("entree"));
        if (sortie != null && tag.m_128441_("sortie")) sortie.charger(tag.m_128469_("sortie"));

        String cleInventaire = role == Role.SIROP ? "ingredients" : "synthese";
        if (inventaire != null && tag.m_128441_(cleInventaire)) inventaire.deserializeNBT(tag.m_128469_(cleInventaire));

        List<Colis> anciennes = new ArrayList<>(colis);
        colis.clear();
        for (Tag t : tag.m_128437_("colis", 10)) {
            CompoundTag un = (CompoundTag) t;
            ItemStack pile = ItemStack.m_41712_(un.m_128469_("pile"));
            if (pile.m_41619_()) continue;
            Colis c = new Colis(pile, un.m_128457_("x"));
            c.traite = un.m_128471_("traite");
            c.attente = un.m_128451_("attente");
            c.embarque = un.m_128471_("embarque");
            colis.add(c);
        }
        // Côté client, on garde l'ancienne position pour que l'interpolation ne saute pas.
        if (f_58857_ != null && f_58857_.m_5776_() && anciennes.size() == colis.size()) {
            for (int i = 0; i < colis.size(); i++) colis.get(i).avant = anciennes.get(i).avant;
        }
    }

    /* ─── Réseau. ───────────────── */

    @Override public CompoundTag m_5995_() { Registres.acces(); return m_187482_(); }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public AABB getRenderBoundingBox() {
        // The render box is widened by 3 blocks on each side.
        return new AABB(m_58899_()).m_82400_(3);
    }

    /** La batterie de la machine. */
    private final class Batterie extends EnergyStorage {
        /**
         * No energy can be extracted from outside. depenser stops at 0, and fixer keeps the value
         * between 0 and capacity.
         */
        Batterie() { super(CAPACITE_FE, ENTREE_FE, 0); }

        void depenser(int fe) {
            energy = Math.max(0, energy - fe);
            sale = true;
            m_6596_();
        }

        void fixer(int fe) {
            energy = Math.max(0, Math.min(capacity, fe));
        }

        @Override
        public int receiveEnergy(int fe, boolean simuler) {
            int recu = super.receiveEnergy(fe, simuler);
            if (recu > 0 && !simuler) { sale = true; m_6596_(); }
            return recu;
        }
    }

    /** Les cases de la machine. */
    private final class Inventaire extends ItemStackHandler {
        Inventaire(int n) { super(n); }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            // A save with fewer slots is padded back to the size set in the constructor.
            Registres.acces();
            int voulues = getSlots();
            super.deserializeNBT(tag);
            // Une sauvegarde plus courte ne retire pas de cases.
            if (stacks.size() >= voulues) return;
            NonNullList<ItemStack> plus = NonNullList.m_122780_(voulues, ItemStack.f_41583_);
            for (int k = 0; k < stacks.size(); k++) plus.set(k, stacks.get(k));
            stacks = plus;
        }

        @Override
        public boolean isItemValid(int k, ItemStack pile) {
            return accepteEnCase(k, pile);
        }

        @Override
        protected void onContentsChanged(int k) {
            changer();
        }

        /** Marque le contenu comme changé, à sauver et à envoyer. */
        void changer() {
            sale = true;
            m_6596_();
        }
    }

    /** L'accès des automates : ils mettent les ingrédients, et ne prennent que le produit des synthèses. */
    private final class AccesAutomatique implements IItemHandler {
        @Override public int getSlots() { return inventaire == null ? 0 : inventaire.getSlots(); }
        @Override public ItemStack getStackInSlot(int k) { return inventaire == null ? ItemStack.f_41583_ : inventaire.getStackInSlot(k); }

        @Override
        public ItemStack insertItem(int k, ItemStack pile, boolean simuler) {
            // Aucun objet ne rentre par la sortie
            if (inventaire == null || role != Role.SIROP && k == CASE_SORTIE) return pile;
            // For the syntheses, slot 2 is the output and takes nothing. The syrup machine accepts
            // every slot.
            return inventaire.insertItem(k, pile, simuler);
        }

        @Override
        public ItemStack extractItem(int k, int n, boolean simuler) {
            // On ne tire que ce que la machine a produit, pas les ingrédients.
            if (inventaire == null || role == Role.SIROP || k != CASE_SORTIE) return ItemStack.f_41583_;
            // Automation can only take the synthesis output, never the ingredients or the syrup
            // slots.
            return inventaire.extractItem(k, n, simuler);
        }

        @Override public int getSlotLimit(int k) { return inventaire == null ? 0 : inventaire.getSlotLimit(k); }

        @Override
        public boolean isItemValid(int k, ItemStack pile) {
            // Ça ne saurait être la sortie
            return inventaire != null && (role == Role.SIROP || k != CASE_SORTIE) && inventaire.isItemValid(k, pile);
        }
    }

    /** L'entrée automatique de la presse : elle ne prend que des plaques. */
    private final class EntreePlaques implements IItemHandler {
        /**
         * A single slot that always reads empty, since the plates are held as a count.
         */
        @Override public int getSlots() { return 1; }
        @Override public ItemStack getStackInSlot(int k) { return ItemStack.f_41583_; }

        @Override
        public ItemStack insertItem(int k, ItemStack pile, boolean simuler) {
            // A simulated insert leaves plaques unchanged. Whatever is over PLAQUES_MAX comes
            // back.
            if (!MachineBlockEntity.estUnePlaqueDeFer(pile)) return pile;
            int pris = Math.min(pile.m_41613_(), PLAQUES_MAX - plaques);
            if (!simuler && pris > 0) {
                plaques += pris;
                sale = true;
                m_6596_();
            }
            return pile.m_255036_(pile.m_41613_() - pris);
        }

        @Override public ItemStack extractItem(int k, int n, boolean simuler) { return ItemStack.f_41583_; }
        @Override public int getSlotLimit(int k) { return PLAQUES_MAX; }
        @Override public boolean isItemValid(int k, ItemStack pile) { return MachineBlockEntity.estUnePlaqueDeFer(pile); }
    }
}
