/*
 * Draws the moving parts, cans, packs, status lights and text screen of each soda machine block
 * entity, on top of its static block model. The entry render method turns the pose so north-facing
 * piece models face the machine's front, then calls exactly one per-machine animation according to
 * the block's registry path. After that it always draws the conveyor items, the lights and the
 * screen, in that order, all inside that rotated pose. Nearly every animation reads its state from
 * MachineBlockEntity each frame and interpolates with the partial tick. Finally, everything
 * funnels into tourner (placed and rotated baked models) or dessiner (tinted baked models, quad by
 * quad).
 */
package com.ixmevia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.morecubic.port1201.Composants;
import com.ixmevia.Emprise;
import com.ixmevia.MachineBlock;
import com.ixmevia.MachineBlockEntity;
import com.ixmevia.PackItem;
import com.ixmevia.Parfum;
import com.ixmevia.Reserve;
import com.ixmevia.Soda;
import com.ixmevia.SodaItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.items.ItemStackHandler;

import org.joml.Matrix4f;

/**
 * Anime les pièces mobiles des machines à soda : chaque pièce est un modèle
 * dédié, tourné ou déplacé autour de son pivot. Dessine aussi les canettes et
 * cartons sur le tapis, les feux et l'écran de chaque machine.
 */
public class MachineRenderer implements BlockEntityRenderer<MachineBlockEntity> {

    /**
     * Builds a location in the morefood_soda namespace under block/, e.g. "soda_08_bras" gives
     * morefood_soda:block/soda_08_bras; every piece, can, pack and light model is named this way.
     */
    private static ResourceLocation piece(String nom) {
        return new ResourceLocation("morefood_soda", "block/" + nom);
    }

    public static final ResourceLocation CARROUSEL = piece("soda_07_carrousel");
    public static final ResourceLocation BRAS = piece("soda_08_bras");
    public static final ResourceLocation ROULEAU_PRESSEUR = piece("soda_09_rouleau_presseur");
    public static final ResourceLocation ROULEAU_PLEIN = piece("soda_09_rouleau_plein");
    public static final ResourceLocation ROULEAU_RECEPTEUR = piece("soda_09_rouleau_recepteur");
    public static final ResourceLocation TAMPON = piece("soda_09_tampon");
    public static final ResourceLocation BEC = piece("soda_07_bec");
    public static final ResourceLocation BRAS_PACK = piece("soda_10_bras");
    public static final ResourceLocation PONT = piece("soda_11_pont");
    public static final ResourceLocation CHARIOT = piece("soda_11_chariot");
    public static final ResourceLocation PREHENSEUR = piece("soda_11_prehenseur");
    public static final ResourceLocation CARTON = piece("soda_pack");
    public static final ResourceLocation PALETTE = piece("soda_12_palette_vide");
    public static final ResourceLocation AGITATEUR = piece("soda_14_agitateur");
    public static final ResourceLocation TAMBOUR = piece("soda_15_tambour");
    public static final ResourceLocation CANETTE_VIDE = piece("soda_canette_vide");
    public static final ResourceLocation CANETTE_PROPRE = piece("soda_canette_propre");
    public static final ResourceLocation CANETTE_SERTIE = piece("soda_canette_sertie");
    public static final ResourceLocation LIQUIDE = piece("soda_liquide");

    /** une canette et un pack par parfum. */
    public static final Map<Parfum, ResourceLocation> CANETTES = new EnumMap<>(Parfum.class);
    /**
     * Filled in the static block below: one entry per Parfum value, so a lookup with a Parfum
     * never yields null once the class is loaded.
     */
    public static final Map<Parfum, ResourceLocation> CARTONS = new EnumMap<>(Parfum.class);

    /** les machines qui portent des feux. */
    private static final String[] AVEC_FEUX = {"soda_01_traitement_eau", "soda_02_preparation_sirop",
            "soda_03_carbonatation", "soda_04_stockage_boisson", "soda_05_fabrication_canettes",
            "soda_06_lavage_canettes", "soda_07_remplissage", "soda_08_sertissage", "soda_09_etiquetage",
            "soda_10_conditionnement", "soda_11_emballage_palettisation", "soda_14_synthese_cafeine",
            "soda_15_synthese_taurine"};

    /** tous les modèles de pièces à charger. */
    public static final List<ResourceLocation> TOUTES = new ArrayList<>(List.of(CARROUSEL, BRAS,
                                                                                ROULEAU_PRESSEUR,
                                                                                ROULEAU_PLEIN,
                                                                                ROULEAU_RECEPTEUR, TAMPON, BEC,
                                                                                BRAS_PACK, PONT, CHARIOT,
                                                                                PREHENSEUR, CARTON, PALETTE,
                                                                                AGITATEUR, TAMBOUR,
                                                                                CANETTE_VIDE, CANETTE_PROPRE,
                                                                                CANETTE_SERTIE, LIQUIDE));

    /**
     * Declared but not read anywhere in this class.
     */
    private static final float TAPIS = 0.75F;
    /** côté d'un pack, en blocs. */
    private static final float CARTON_COTE = 27F / 128F;
    /**
     * One texel of a 16-pixel block; palettisation uses it as the gap between the gripper plate
     * and the top of the pack it holds.
     */
    private static final float PIXEL = 1F / 16F;
    /** hauteur du fond de la canette. */
    private static final float CAN_FOND = 0.012F;
    /** course du liquide, du fond jusqu'au plein. */
    private static final float CAN_SODA = 0.221F;
    /** durées (ticks) de la descente, du sertissage et de la remontée du bras. */
    private static final float DESCENTE = 6F;
    private static final float SERTISSAGE = 16F;
    private static final float REMONTEE = 6F;
    /**
     * How far the crimping arm drops, in blocks, when fully down.
     */
    private static final float COURSE_BRAS = 0.125F;
    /** rotation du bras, en degrés par tick de sertissage. */
    private static final float BRAS_DEGRES = 45F;
    /** avance de la bande par tick. */
    private static final float BANDE = 0.02F;
    /** rayons des rouleaux : à avance égale, chacun tourne à sa vitesse. */
    private static final float RAYON_PLEIN = 0.49F;
    private static final float RAYON_RECEPTEUR = 0.245F;
    private static final float RAYON_PRESSEUR = 0.031F;
    private static final float RAYON_TAMPON = 2F / 32F;
    /**
     * Packed light with block and sky light both at their maximum (240 each), so lit lights, the
     * screen and its text ignore the world's darkness.
     */
    private static final int PLEINE_LUMIERE = 0xF000F0;

    /**
     * Shared random source handed to getQuads when drawing tinted models.
     */
    private static final RandomSource ALEA = RandomSource.m_216327_();

    /**
     * Depth, in blocks, that a filling nozzle sinks into a can at full plunge.
     */
    private static final float BECS_COURSE = 0.125F;
    /** angles du carrousel où les becs descendent puis remontent. */
    private static final float DESCENTE_DEBUT = (float) Math.toRadians(20.0);
    private static final float DESCENTE_FIN = (float) Math.toRadians(45.0);
    private static final float REMONTEE_DEBUT = (float) Math.toRadians(135.0);
    private static final float REMONTEE_FIN = (float) Math.toRadians(160.0);
    /**
     * Height the packing arm rises above its model position when fully raised (leve = 1).
     */
    private static final float BRAS_PACK_COURSE = 0.25F;
    /**
     * Y of the pallet's top surface; the bottom layer of packs sits here.
     */
    private static final float PALETTE_DESSUS = 0.15625F;
    /**
     * Gantry X at rest, above the pickup point; PORTIQUE_X is subtracted from it to get the bridge
     * model's offset.
     */
    private static final float PRISE_X = 0.5F;
    private static final float PORTIQUE_X = 0.0625F;
    private static final float PALETTE_X = -0.5625F;
    /**
     * Gripper plate heights: at rest, and at the top of the lift while carrying a pack across.
     */
    private static final float PLAQUE_REPOS = 1.125F;
    private static final float PLAQUE_HAUT = 1.55F;

    static {
        // Only BLUE_ENERGY reuses the generic pack model CARTON; every other flavour gets its own
        // soda_pack_<id> model.
        for (Parfum p : Parfum.values()) {
            CANETTES.put(p, piece("soda_canette_" + p.id()));
            CARTONS.put(p, p == Parfum.BLUE_ENERGY ? CARTON : piece("soda_pack_" + p.id()));
        }
        // The can models are added after the fixed pieces, followed by the pack models.
        TOUTES.addAll(CANETTES.values());
        // Skips packs already listed, which keeps CARTON from appearing twice, since BLUE_ENERGY
        // maps to it and it is already in the initial list.
        for (ResourceLocation carton : CARTONS.values()) {
            if (!TOUTES.contains(carton)) {
                TOUTES.add(carton);
            }
        }
        // trois feux par machine qui en porte : vert, jaune, rouge.
        for (String m : AVEC_FEUX) {
            // The name scheme <machine>_feu_<colour> must match what feux builds at render time
            // from the block's registry path.
            for (String feu : new String[] {"vert", "jaune", "rouge"}) {
                TOUTES.add(piece(m + "_feu_" + feu));
            }
        }
    }

    /**
     * Font from the renderer context, used to measure and draw the screen text.
     */
    private final Font police;

    public MachineRenderer(BlockEntityRendererProvider.Context contexte) {
        this.police = contexte.m_173586_();
    }

    /**
     * Per-frame render for one machine: partiel is the fraction of the current tick, lumiere the
     * packed world light, recouvrement the overlay value passed through to every model.
     */
    @Override
    public void m_6922_(MachineBlockEntity machine, float partiel, PoseStack pose, MultiBufferSource tampons,
                       int lumiere, int recouvrement) {
        // Without a level there is no game time to animate from, so nothing is drawn.
        if (machine.m_58904_() == null) {
            return;
        }
        BlockState etat = machine.m_58900_();
        // Game time wraps every 72000 ticks, which keeps the float small enough to hold fractional
        // ticks; an unpowered machine uses 0, so its rollers stay at their start angle.
        float temps =
        machine.alimentee() ? machine.m_58904_().m_46467_() % 72000L + partiel : 0F;
        // le modèle regarde vers le nord : on le tourne vers la face de la machine.
        String nom = BuiltInRegistries.f_256975_.m_7981_(etat.m_60734_()).m_135815_();
        // One vertex consumer, shared by every baked model drawn below; the screen gets its own
        // buffers later.
        var sommets = tampons.m_6299_(Sheets.m_110790_());
        pose.m_85836_();
        // Rotates about the block centre: translate to (0.5, 0.5, 0.5), turn about Y, translate
        // back. Every piece offset below is therefore in the model's own north-facing frame.
        pose.m_252880_(0.5F, 0.5F, 0.5F);
        pose.m_252931_(BlockModelRotation.m_119153_(
        0, angleDuMeuble(etat.m_61143_(MachineBlock.f_54117_))).m_6189_().m_252783_());
        pose.m_252880_(-0.5F, -0.5F, -0.5F);
        // The registry path picks the animation; any other machine only gets cans, lights and
        // screen.
        switch (nom) {
            case "soda_07_remplissage" -> remplisseuse(machine, pose, sommets, etat, lumiere, recouvrement,
                                                                                     partiel);
            case "soda_10_conditionnement" -> conditionnement(machine, pose, sommets, etat, lumiere,
                                                                                             recouvrement, partiel);
            case "soda_12_palette_cartons" -> palette(machine, pose, sommets, etat, lumiere, recouvrement);
            case "soda_11_emballage_palettisation" -> palettisation(machine, pose, sommets, etat, lumiere,
                                                                                               recouvrement, partiel);
            case "soda_08_sertissage" -> bras(machine, pose, sommets, etat, lumiere, recouvrement, partiel);
            case "soda_09_etiquetage" -> {
                // Tape advance in blocks: 0.02 per tick, e.g. 50 ticks gives 1.0.
                float avance = temps * BANDE;
                // Each roller turns by the same tape length over its own radius, so smaller ones
                // spin faster: for an advance of 1.0, the full reel (0.49) turns about 117° and
                // the presser (0.031) about 1848°.
                tourner(pose, sommets, etat, lumiere, recouvrement, ROULEAU_PLEIN, Axis.f_252403_, 10F / 16F, 120F / 64F, 1F,
                        degres(avance, RAYON_PLEIN));
                tourner(pose, sommets, etat, lumiere, recouvrement, ROULEAU_RECEPTEUR, Axis.f_252403_, 46F / 32F,
                        120F / 64F, 33F / 32F, degres(avance, RAYON_RECEPTEUR));
                tourner(pose, sommets, etat, lumiere, recouvrement, ROULEAU_PRESSEUR, Axis.f_252393_, 30F / 32F,
                        56F / 64F, 25F / 32F, degres(avance, RAYON_PRESSEUR));
                tourner(pose, sommets, etat, lumiere, recouvrement, TAMPON, Axis.f_252436_, 30F / 32F, 56F / 64F, 20F / 32F,
                        degres(avance, RAYON_TAMPON));
            }
            // Time modulo 360 ticks times 14° gives 5040°, a whole number of turns, so the wrap
            // does not make the stirrer jump; the drum's 5° per tick wraps the same way at 1800°.
            case "soda_14_synthese_cafeine" -> {
                // l'agitateur ne tourne que quand la machine est active.
                tourner(pose, sommets, etat, lumiere, recouvrement, AGITATEUR, Axis.f_252436_, 18F / 32F, 0.92188F,
                        18F / 32F,
                        machine.actif() ? (machine.m_58904_().m_46467_() % 360L + partiel) * 14F : 0F);
            }
            case "soda_15_synthese_taurine" -> {
                // le tambour aussi.
                tourner(pose, sommets, etat, lumiere, recouvrement, TAMBOUR, Axis.f_252529_, 36F / 32F, 22F / 32F, 18F / 32F,
                        machine.actif() ? (machine.m_58904_().m_46467_() % 360L + partiel) * 5F : 0F);
            }
            default -> {
            }
        }
        // Drawn for every machine; canettes itself returns when the machine layout has no
        // conveyor.
        canettes(machine, pose, sommets, etat, lumiere, recouvrement, partiel);
        feux(machine, nom, pose, sommets, etat, lumiere, recouvrement);
        ecran(machine, pose, tampons);
        pose.m_85849_();
    }

    /**
     * Les feux de la machine : vert en marche, rouge en panne ; le jaune reste éteint.
     */
    private void feux(MachineBlockEntity machine, String nom, PoseStack pose, VertexConsumer sommets,
                      BlockState etat, int lumiere, int recouvrement) {
        // The yellow light is always drawn unlit; green and red are exclusive, both driven by
        // enPanne.
        boolean rouge = machine.enPanne();
        feu(pose, sommets, etat, piece(nom + "_feu_vert"), !rouge, lumiere, recouvrement);
        feu(pose, sommets, etat, piece(nom + "_feu_jaune"), false, lumiere, recouvrement);
        feu(pose, sommets, etat, piece(nom + "_feu_rouge"), rouge, lumiere, recouvrement);
    }

    /**
     * Draws one light model; nom comes from the block path, so the model exists only for machines
     * listed in AVEC_FEUX.
     */
    private void feu(PoseStack pose, VertexConsumer sommets, BlockState etat, ResourceLocation quel, boolean allume,
                     int lumiere,
                     int recouvrement) {
        // éteint, le feu est assombri mais reste visible ; allumé, il brille en pleine lumière.
        float k = allume ? 1F : 0.26F;
        // The same factor k goes to all three channels: 1 keeps the model's own colours, 0.26
        // darkens them evenly.
        dessiner(pose, sommets, etat, quel, k, k, k, allume ? PLEINE_LUMIERE : lumiere, recouvrement);
    }

    /**
     * ARGB colours with full alpha: screen background, normal text, fault text, and the water and
     * energy gauge colours.
     */
    private static final int FOND_ECRAN = 0xFF06181C;

    private static final int TEXTE_ECRAN = 0xFF7DF7E2;

    private static final int TEXTE_PANNE = 0xFFFF5A48;

    private static final int COULEUR_EAU = 0xFF3F9FF0;

    private static final int COULEUR_FE = 0xFFF0C23A;

    /** ce que montre l'écran d'une machine à l'instant voulu. */
    private record Affichage(String[] lignes, float jauge, int couleur) {
    }

    /**
     * A missing reservoir reads as empty.
     */
    private static float niveau(Reserve r) {
        return r == null ? 0F : r.niveau();
    }

    /** la couleur d'un parfum en opaque, gris sans parfum. */
    private static int couleur(Parfum p) {
        // ORing in 0xFF000000 forces full alpha onto the flavour's RGB colour; the grey is used
        // when no flavour is known.
        return p == null ? 0xFF9AA4A8 : 0xFF000000 | p.couleur();
    }

    /**
     * Picks the lines, gauge fill (expected in 0..1; ecran clamps it) and gauge colour for the
     * machine's role. fe is the energy fraction, e.g. half of CAPACITE_FE gives 0.5.
     */
    private Affichage affichage(MachineBlockEntity m) {
        float fe = m.energie() / (float) MachineBlockEntity.CAPACITE_FE;
        // The no-power key overrides every role-specific display.
        if ("pas_de_courant".equals(m.cle())) {
            return new Affichage(new String[] {"FE !"}, 0F, TEXTE_PANNE);
        }
        Reserve entree = m.entree();
        Reserve sortie = m.sortie();
        // Each role shows one short word except filling, which shows three lines: flavour,
        // millilitres held and the count produced.
        return switch (m.role()) {
            case POMPE -> new Affichage(new String[] {m.enPanne() ? "EAU ?" : "H2O"}, niveau(sortie), COULEUR_EAU);
            case TRAITEMENT -> new Affichage(new String[] {"PURE"}, niveau(sortie), COULEUR_EAU);
            case SIROP -> {
                Parfum r = m.recette();
                String mot = r != null ? r.court()
                        : (m.etatRecette() == MachineBlockEntity.EtatRecette.INCONNUE ? "???" : "---");
                // la couleur de la recette, sinon celle de la cuve.
                Parfum couleur = r != null ? r : (sortie == null ? null : sortie.parfum());
                // While a batch runs, the gauge shows progress, e.g. 30 of 120 ticks gives 0.25;
                // otherwise it shows the tank level.
                float j = m.progression() > 0 ? (float) m.progression() / m.duree() : niveau(sortie);
                yield new Affichage(new String[] {mot}, j, couleur(couleur));
            }
            case CARBONATATION -> {
                Parfum p = sortie == null ? null : sortie.parfum();
                // Without a bottle it asks for CO2; with one, it shows the carbonated flavour, or
                // "CO2" while the tank has none.
                String mot = !m.bouteillePosee() ? "CO2 ?" : (p != null ? p.court() : "CO2");
                yield new Affichage(new String[] {mot}, niveau(sortie), couleur(p));
            }
            case STOCKAGE -> {
                Parfum p = sortie == null ? null : sortie.parfum();
                yield new Affichage(new String[] {p == null ? "VIDE" : p.court()}, niveau(sortie), couleur(p));
            }
            case FABRICATION ->
            new Affichage(new String[] {"P " + m.plaques()}, fe, COULEUR_FE);
            case REMPLISSAGE -> {
                Parfum p = entree == null ? null : entree.parfum();
                int mb = entree == null ? 0 : entree.quantite();
                yield new Affichage(new String[] {p == null ? "---" : p.court(), mb + " mB", "x" + m.produites()},
                        niveau(entree), couleur(p));
            }
            case SYNTHESE_CAFEINE, SYNTHESE_TAURINE -> {
                ItemStackHandler inv = m.inventaire();
                // Counts the items in the output slot; a null inventory counts as 0.
                int n = inv == null ? 0 : inv.getStackInSlot(MachineBlockEntity.CASE_SORTIE).m_41613_();
                String mot = (m.role() == MachineBlockEntity.Role.SYNTHESE_CAFEINE ? "CAF " : "TAU ") + n;
                yield new Affichage(new String[] {mot}, (float) m.progression() / m.duree(), 0xFF8FE36A);
            }
            // Shows packs against PACKS_PAR_PALETTE, with the same ratio as the gauge.
            case PALETTISATION, PALETTE ->
            new Affichage(new String[] {m.packs() + "/" + MachineBlockEntity.PACKS_PAR_PALETTE},
                    m.packs() / (float) MachineBlockEntity.PACKS_PAR_PALETTE, COULEUR_FE);
            case AUCUN -> new Affichage(new String[] {"OK"}, fe, COULEUR_FE);
            // par défaut : le compteur, et l'énergie en jauge.
            default -> new Affichage(new String[] {"x" + m.produites()}, fe, COULEUR_FE);
        };
    }

    /** l'écran : un fond, une jauge en bas et les lignes de texte, tourné de 180° pour se lire droit. */
    private void ecran(MachineBlockEntity machine, PoseStack pose, MultiBufferSource tampons) {
        // Machines whose layout has no screen rectangle show nothing.
        Emprise.Ecran e = machine.emprise().ecran();
        if (e == null) {
            return;
        }
        Affichage a = affichage(machine);
        // Screen size in blocks. Everything below is laid out from the top-left corner, with y
        // growing negative downward.
        float w = (float) e.largeur(), h = (float) e.hauteur();
        pose.m_85836_();
        // Moves to the screen corner, 0.0025 in front of the face plane along z.
        pose.m_85837_(e.x1(), e.y1(), e.z() - 0.0025);
        // Turned 180° about Y so the text faces the reader rather than the inside of the block.
        pose.m_252781_(Axis.f_252436_.m_252977_(180F));
        var fond = tampons.m_6299_(RenderType.m_269058_());
        Matrix4f m = pose.m_85850_().m_252922_();
        // Background quad covering (0, -h) to (w, 0). The gauge track, the filled part and the
        // text sit at increasing depths (0.0004, 0.0008, 0.0012) so they do not flicker against
        // one another.
        rectangle(fond, m, 0F, -h, w, 0F, 0F, FOND_ECRAN);
        // la jauge : un fond sombre au ras du bas, puis la part remplie en couleur ;
        // les textes se mettent à l'échelle de l'écran.
        float marge = Math.min(w, h) * 0.08F;
        // The gauge is 18% of the screen height, inset by the margin; margin is 8% of the smaller
        // side, e.g. a 0.5 × 0.25 screen gets 0.02.
        float jh = h * 0.18F;
        rectangle(fond, m, marge, -h + marge, w - marge, -h + marge + jh, 0.0004F, 0xFF20363B);
        // The fill is clamped to 0..1 and its width scales the inner width; at 0 nothing is drawn
        // over the dark track.
        float plein = Math.max(0F, Math.min(1F, a.jauge()));
        if (plein > 0F) {
            rectangle(fond, m, marge, -h + marge, marge + (w - 2F * marge) * plein, -h + marge + jh, 0.0008F,
                    a.couleur());
        }
        int couleurTexte = machine.enPanne() ? TEXTE_PANNE : TEXTE_ECRAN;
        // Height left for text after the gauge and three margins, split evenly between lines; e.g.
        // 0.25 − 0.045 − 0.06 = 0.145 for the screen above.
        float zoneTexte = h - jh - 3F * marge;
        float hLigne = zoneTexte / a.lignes().length;
        for (int i = 0; i < a.lignes().length; i++) {
            String ligne = a.lignes()[i];
            // Font scale is the smaller of two values: the one that makes an 8-unit glyph fill 90%
            // of the line height, and the one that makes the text fit the inner width. For the
            // 0.145 line, height allows 0.0163; a text 18 units wide could take 0.46/18 = 0.0256,
            // so 0.0163 wins. Math.max guards an empty string against division by zero.
            float s = Math.min(hLigne * 0.9F / 8F, (w - 2F * marge) / Math.max(1, police.m_92895_(ligne)));
            float largeur = police.m_92895_(ligne) * s;
            pose.m_85836_();
            // Centres the text horizontally, and vertically within its line on a 7-unit glyph
            // height.
            pose.m_252880_((w - largeur) / 2F, -marge - hLigne * i - (hLigne - 7F * s) / 2F, 0.0012F);
            // Negative y scale flips the font's downward-growing y into this screen's upward y.
            pose.m_85841_(s, -s, s);
            // Text is drawn at full brightness, without shadow, in the fault colour while the
            // machine is broken down.
            police.m_271703_(ligne, 0F, 0F, couleurTexte, false, pose.m_85850_().m_252922_(), tampons,
                    Font.DisplayMode.POLYGON_OFFSET, 0, PLEINE_LUMIERE);
            pose.m_85849_();
        }
        pose.m_85849_();
    }

    /**
     * One quad with corners in order (x0,y0), (x1,y0), (x1,y1), (x0,y1), a single colour and full
     * light.
     */
    private static void rectangle(VertexConsumer v, Matrix4f m, float x0, float y0, float x1, float y1, float z,
                                  int argb) {
        v.m_252986_(m, x0, y0, z).m_193479_(argb).m_85969_(PLEINE_LUMIERE).m_5752_();
        v.m_252986_(m, x1, y0, z).m_193479_(argb).m_85969_(PLEINE_LUMIERE).m_5752_();
        v.m_252986_(m, x1, y1, z).m_193479_(argb).m_85969_(PLEINE_LUMIERE).m_5752_();
        v.m_252986_(m, x0, y1, z).m_193479_(argb).m_85969_(PLEINE_LUMIERE).m_5752_();
    }

    /**
     * Draws every item riding the conveyor: the model is chosen by item type, and a tinted liquid
     * surface is added for cans being filled.
     */
    private void canettes(MachineBlockEntity machine, PoseStack pose, VertexConsumer sommets, BlockState etat,
                          int lumiere, int recouvrement, float partiel) {
        Emprise.Tapis tapis = machine.emprise().tapis();
        if (tapis == null) {
            return;
        }
        for (MachineBlockEntity.Colis c : machine.colis()) {
            // Interpolates the item's distance along the belt between the previous tick (avant)
            // and the current one (x) using the partial tick.
            float d = c.avant + (c.x - c.avant) * partiel;
            // The machine maps a belt distance to a position; it is shifted by −0.5 on x and z
            // before drawing.
            Vec3 p = machine.position(d);
            ItemStack pile = c.pile;
            ResourceLocation modele;
            // hauteur du liquide, pour les canettes pleines qui passent sur le carrousel.
            float soda = 0F;
            // Packs are checked first, then flavoured cans, then can stages from crimped to empty.
            // An item matching none of these draws as an empty can.
            if (pile.m_41720_() instanceof PackItem carton) {
                // le carton au poste est déjà dans le préhenseur : ne pas le dessiner deux fois.
                if (c == machine.cartonAuPoste() && machine.cycle() >= MachineBlockEntity.CYCLE_PRISE) {
                    continue;
                }
                modele = CARTONS.get(carton.parfum());
            } else if (pile.m_41720_() instanceof SodaItem s) {
                modele = CANETTES.get(s.parfum());
            } else if (pile.m_150930_(Soda.CANETTE_SERTIE.get())) {
                modele = CANETTE_SERTIE;
            } else if (pile.m_150930_(Soda.CANETTE_PLEINE.get())) {
                modele = CANETTE_PROPRE;
                // Only full cans get a liquid level, derived from where they sit on the carousel;
                // NaN off the carousel means full.
                soda = remplissage(machine.angleSurLeCarrousel(d));
            } else if (pile.m_150930_(Soda.CANETTE_PROPRE.get())) {
                modele = CANETTE_PROPRE;
            } else {
                modele = CANETTE_VIDE;
            }
            poser(pose, sommets, etat, lumiere, recouvrement, modele, (float) p.f_82479_ - 0.5F, (float) p.f_82480_,
                    (float) p.f_82481_ - 0.5F);
            // le liquide monte avec le remplissage, teinté de la couleur du parfum.
            Parfum parfum = Composants.get(pile, Soda.PARFUM.get());
            // A liquid surface needs both a non-zero level and a flavour component; otherwise the
            // can is drawn alone.
            if (soda > 0F && parfum != null) {
                int rgb = parfum.couleur();
                pose.m_85836_();
                // Raises the surface from the can bottom by the level times the travel, e.g. level
                // 0.5 gives 0.012 + 0.1105 = 0.1225.
                pose.m_252880_((float) p.f_82479_ - 0.5F, (float) p.f_82480_ + CAN_FOND + CAN_SODA * soda,
                        (float) p.f_82481_ - 0.5F);
                // Splits the flavour's 0xRRGGBB into three 0..1 tints.
                dessiner(pose, sommets, etat, LIQUIDE, ((rgb >> 16) & 0xFF) / 255F, ((rgb >> 8) & 0xFF) / 255F,
                        (rgb & 0xFF) / 255F, lumiere, recouvrement);
                pose.m_85849_();
            }
        }
    }

    /** niveau de remplissage d'une canette selon son angle sur le carrousel ; hors du carrousel, pleine. */
    private static float remplissage(float angle) {
        // NaN is the marker angleSurLeCarrousel uses for "not on the carousel".
        if (Float.isNaN(angle)) {
            return 1F;
        }
        // Linear from 0 at 45° (after the nozzle is down) to 1 at 135° (before it rises), in
        // radians. For example, 90° gives (1.571 − 0.785)/1.571 = 0.5.
        return Math.max(0F, Math.min(1F, (angle - DESCENTE_FIN) / (REMONTEE_DEBUT - DESCENTE_FIN)));
    }

    /**
     * Turns the carousel by the machine's phase and moves each nozzle with it, plunging a nozzle
     * while a can is under it.
     */
    private void remplisseuse(MachineBlockEntity machine, PoseStack pose, VertexConsumer sommets, BlockState etat,
                              int lumiere, int recouvrement, float partiel) {
        Emprise.Carrousel c = machine.emprise().carrousel();
        if (c == null) {
            return;
        }
        // Phase in radians, interpolated by the machine; it is converted to degrees for the
        // models.
        float phase = machine.phase(partiel);
        float cx = (float) c.x(), cz = (float) c.z();
        tourner(pose, sommets, etat, lumiere, recouvrement, CARROUSEL, Axis.f_252436_, cx, 47F / 32F, cz,
                (float) Math.toDegrees(phase));
        // les angles des canettes sont calculés une fois, pas pour chaque bec.
        List<Float> canettes = new ArrayList<>();
        for (MachineBlockEntity.Colis colis : machine.colis()) {
            // Only items currently on the carousel give an angle; the rest yield NaN and are
            // skipped.
            float angle = machine.angleSurLeCarrousel(colis.avant + (colis.x - colis.avant) * partiel);
            if (!Float.isNaN(angle)) {
                canettes.add(angle);
            }
        }
        // Angular spacing between nozzles, in radians.
        double pas = c.pas();
        for (int k = 0; k < c.becs(); k++) {
            double angle = c.angle0() + phase + k * pas;
            // Wraps the nozzle angle into [0, 2π), including negatives: −0.5 becomes 5.783.
            double position = (angle % (Math.PI * 2) + (Math.PI * 2)) % (Math.PI * 2);
            float plonge = 0F;
            for (float a : canettes) {
                // A can within half a spacing of the nozzle counts as under it; the plunge depends
                // on the nozzle position, not on the can's.
                if (Math.abs(a - position) < pas / 2) {
                    plonge = plongee((float) position);
                }
            }
            // The vertical drop is applied before tourner's rotation about the pivot, so the
            // nozzle moves straight down.
            pose.m_85836_();
            // le bec descend dans la canette qu'il remplit, puis remonte.
            pose.m_252880_(0F, -BECS_COURSE * plonge, 0F);
            // The model angle leaves out angle0, which is used only to place nozzles when matching
            // them with cans.
            tourner(pose, sommets, etat, lumiere, recouvrement, BEC, Axis.f_252436_, cx, 49F / 32F, cz,
                    (float) Math.toDegrees(phase + k * pas));
            pose.m_85849_();
        }
    }

    /** l'enfoncement d'un bec à un angle donné de carrousel : 0 hors de la zone, 1 entre la descente et la remontée. */
    private static float plongee(float angle) {
        // Outside 20°–160° the nozzle stays up.
        if (angle < DESCENTE_DEBUT || angle > REMONTEE_FIN) {
            return 0F;
        }
        // Between 20° and 45° it eases down, e.g. 32.5° gives lisse(0.5) = 0.5.
        if (angle < DESCENTE_FIN) {
            return lisse((angle - DESCENTE_DEBUT) / (DESCENTE_FIN - DESCENTE_DEBUT));
        }
        if (angle < REMONTEE_DEBUT) {
            return 1F;
        }
        // Between 135° and 160° it eases back up, mirroring the descent.
        return lisse(1F - (angle - REMONTEE_DEBUT) / (REMONTEE_FIN - REMONTEE_DEBUT));
    }

    /**
     * Drives the crimping arm from the waiting timer of the full can at the station.
     */
    private void bras(MachineBlockEntity machine, PoseStack pose, VertexConsumer sommets, BlockState etat, int lumiere,
                      int recouvrement, float partiel) {
        // on suit le minuteur de la canette pleine au poste : descente, sertissage
        // (le bras tourne), puis remontée.
        float poste = machine.poste();
        // −1 means no can at the station, which leaves the arm up and unturned.
        float u = -1F;
        // When several cans qualify, the last one in the list sets the timer.
        for (MachineBlockEntity.Colis c : machine.colis()) {
            if (!c.traite && c.pile.m_150930_(Soda.CANETTE_PLEINE.get()) && c.x >= poste - 0.001F) {
                // Clamped to 28 ticks (6 + 16 + 6), so a can waiting longer leaves the arm fully
                // back up.
                u = Math.min(DESCENTE + SERTISSAGE + REMONTEE, c.attente + (machine.alimentee() ? partiel : 0F));
            }
        }
        float bas = 0F, angle = 0F;
        // For example, u = 10 is in the crimp phase: arm down, turned (10 − 6) × 45 = 180°. u = 25
        // is in the rise: 1 − 3/6 = 0.5 down.
        if (u >= 0F) {
            if (u < DESCENTE) {
                bas = u / DESCENTE;
            } else if (u < DESCENTE + SERTISSAGE) {
                bas = 1F;
                angle = (u - DESCENTE) * BRAS_DEGRES;
            } else {
                bas = Math.max(0F, 1F - (u - DESCENTE - SERTISSAGE) / REMONTEE);
            }
        }
        pose.m_85836_();
        // The drop is eased through lisse; u = 25 gives 0.5, so the arm sits 0.0625 below rest.
        pose.m_252880_(0F, -COURSE_BRAS * lisse(bas), 0F);
        tourner(pose, sommets, etat, lumiere, recouvrement, BRAS, Axis.f_252436_, 1F, 49F / 32F, 16F / 32F, angle);
        pose.m_85849_();
    }

    /**
     * Lowers the packing arm over the first pack being worked, holds it down, then raises it at
     * the end of DUREE_CONDITIONNEMENT.
     */
    private void conditionnement(MachineBlockEntity machine, PoseStack pose, VertexConsumer sommets, BlockState etat,
                                 int lumiere, int recouvrement, float partiel) {
        // le bras se baisse sur le pack, attend, puis remonte.
        float leve = 1F;
        // Only the first untreated pack with a running timer drives the arm; the break ignores the
        // rest.
        for (MachineBlockEntity.Colis c : machine.colis()) {
            if (c.pile.m_41720_() instanceof PackItem && !c.traite && c.attente > 0) {
                float t = c.attente + (machine.alimentee() ? partiel : 0F);
                float duree = MachineBlockEntity.DUREE_CONDITIONNEMENT;
                // Eases down over the first 10 ticks, stays down, then eases up over the last 10.
                // For example, t = 5 gives 1 − 0.5 = 0.5, so the arm is 0.125 above its model
                // position.
                leve = t < 10F ? (1F - lisse(t / 10F)) : (t < duree - 10F ? 0F : lisse(Math.min(1F, (t - duree + 10F) / 10F)));
                break;
            }
        }
        // Raised by leve times the course: 0.25 at rest, 0 while pressing.
        poser(pose, sommets, etat, lumiere, recouvrement, BRAS_PACK, 0F, leve * BRAS_PACK_COURSE, 0F);
    }

    /** la pile de cartons posée sur la palette. */
    private void palette(MachineBlockEntity machine, PoseStack pose, VertexConsumer sommets, BlockState etat,
                         int lumiere, int recouvrement) {
        empiler(machine, pose, sommets, etat, lumiere, recouvrement, 0F, machine.packs());
    }

    /**
     * Animates the gantry carrying the pack at the station onto the pallet, and draws the pallet
     * with the packs already placed.
     */
    private void palettisation(MachineBlockEntity machine, PoseStack pose, VertexConsumer sommets, BlockState etat,
                               int lumiere, int recouvrement, float partiel) {
        // Enchaînement rapporté à l'horloge du cycle : prise, montée, transfert,
        // descente sur la pile, puis retour.
        int cycle = machine.cycle();
        // Maps the machine cycle onto a timeline starting at 30. Pickup runs to 38, lift to 48,
        // travel to 68, set-down to 78, and the return to 100.
        float u = cycle > 0 ? 30F + cycle + (machine.alimentee() ? partiel : 0F) : 0F;
        int poses = machine.packs();
        // pendant la prise, le carton tenu n'est pas encore compté dans la pile.
        int rang = cycle > 0 && cycle < MachineBlockEntity.CYCLE_DEPOT ? poses : Math.max(0, poses - 1);
        // Slot in the 4 × 4-per-layer grid, matching empiler. For example, rang 21 is layer 1,
        // column 1, row 1: target x −0.6875, z −0.125, base 0.3671875.
        int etage = rang / 16;
        int i = rang % 4, j = rang / 4 % 4;
        // −0.9375 is PALETTE_X − 0.375, the same origin empiler uses for the first column.
        float cibleX = -0.9375F + 0.25F * i, cibleZ = -0.375F + 0.25F * j;
        float cibleBas = PALETTE_DESSUS + CARTON_COTE * etage, plaquePrise = 1.0234375F;
        // The plate height at which a hanging pack's bottom touches the target base: base + pack
        // side + one pixel, e.g. 0.640625 for rang 21.
        float plaquePose = cibleBas + CARTON_COTE + PIXEL;
        // où sont le portique et la plaque à cet instant ?
        float gx = PRISE_X, gz = 0F, plaque = PLAQUE_REPOS;
        boolean porte = false;
        // At cycle 0 the gantry stays above the pickup point with the plate at rest.
        if (cycle == 0) {
            plaque = PLAQUE_REPOS;
        } else if (u < 38F) {
            plaque = PLAQUE_REPOS + (plaquePrise - PLAQUE_REPOS) * lisse((u - 30F) / 8F);
        } else if (u < 48F) {
            porte = true;
            plaque = plaquePrise + (PLAQUE_HAUT - plaquePrise) * lisse((u - 38F) / 10F);
        } else if (u < 68F) {
            porte = true;
            float t = lisse((u - 48F) / 20F);
            gx = PRISE_X + (cibleX - PRISE_X) * t;
            gz = cibleZ * t;
            plaque = PLAQUE_HAUT;
        } else if (u < 78F) {
            porte = true;
            gx = cibleX;
            gz = cibleZ;
            plaque = PLAQUE_HAUT + (plaquePose - PLAQUE_HAUT) * lisse((u - 68F) / 10F);
        } else {
            float t = lisse(Math.min(1F, (u - 78F) / 22F));
            gx = cibleX + (PRISE_X - cibleX) * t;
            gz = cibleZ * (1F - t);
            plaque = plaquePose + (PLAQUE_REPOS - plaquePose) * Math.min(1F, t * 3F);
        }
        // la palette est décalée vers son emplacement dans le meuble.
        poser(pose, sommets, etat, lumiere, recouvrement, PALETTE, PALETTE_X, 0F, 0F);
        // The pile is drawn with the current pack count at the pallet's offset; the carried pack
        // is drawn separately below.
        empiler(machine, pose, sommets, etat, lumiere, recouvrement, PALETTE_X, poses);
        MachineBlockEntity.Colis pendu = machine.cartonAuPoste();
        // A pack is drawn hanging only in the carrying phases, and only while the station holds a
        // pack item.
        if (porte && pendu != null && pendu.pile.m_41720_() instanceof PackItem carton) {
            // Hung one pixel plus one pack side below the plate, so at plaquePose its bottom is
            // exactly the target base.
            poser(pose, sommets, etat, lumiere, recouvrement, CARTONS.get(carton.parfum()), gx, plaque - PIXEL - CARTON_COTE, gz);
        }
        // The bridge follows x only, the carriage x and z, and the gripper also follows the plate
        // height: offset 0 when the plate is at rest (1.125 = 36/32).
        float dx = gx - PORTIQUE_X;
        poser(pose, sommets, etat, lumiere, recouvrement, PONT, dx, 0F, 0F);
        poser(pose, sommets, etat, lumiere, recouvrement, CHARIOT, dx, 0F, gz);
        poser(pose, sommets, etat, lumiere, recouvrement, PREHENSEUR, dx, plaque - 36F / 32F, gz);
    }

    /** les cartons posés, dans l'ordre : 4 × 4 par étage. */
    private void empiler(MachineBlockEntity machine, PoseStack pose, VertexConsumer sommets, BlockState etat,
                         int lumiere, int recouvrement, float x, int combien) {
        // Draws at most as many packs as the loaded flavour list holds, even if combien is larger.
        List<Parfum> cartons = machine.chargement();
        for (int k = 0; k < Math.min(combien, cartons.size()); k++) {
            // Pack k goes in column k % 4, row k / 4 % 4 and layer k / 16, 0.25 apart and
            // CARTON_COTE high per layer, offset by x.
            poser(pose, sommets, etat, lumiere, recouvrement, CARTONS.get(cartons.get(k)),
                    x - 0.375F + 0.25F * (k % 4), PALETTE_DESSUS + CARTON_COTE * (k / 16),
                    -0.375F + 0.25F * (k / 4 % 4));
        }
    }

    /**
     * Draws a model unrotated with a translation; the zero angle still goes through tourner's
     * model lookup.
     */
    private void poser(PoseStack pose, VertexConsumer sommets, BlockState etat, int lumiere, int recouvrement,
                       ResourceLocation quel, float x, float y, float z) {
        pose.m_85836_();
        pose.m_252880_(x, y, z);
        tourner(pose, sommets, etat, lumiere, recouvrement, quel, Axis.f_252436_, 0F, 0F, 0F, 0F);
        pose.m_85849_();
    }

    /** ce que vaut une avance sur un rayon, en degrés. */
    private static float degres(float avance, float rayon) {
        // Arc length over radius is the angle in radians, converted to degrees: 0.5 over 0.25
        // gives about 114.6°.
        return (float) Math.toDegrees(avance / rayon);
    }

    /** accélération douce, entrée et sortie sans à-coup. */
    private static float lisse(float t) {
        // Smoothstep: 0 → 0, 0.25 → 0.15625, 0.5 → 0.5, 1 → 1. It does not clamp, so callers pass
        // values in 0..1.
        return t * t * (3F - 2F * t);
    }

    /**
     * Draws a baked model turned by angle degrees about axe through the pivot (x, y, z), in the
     * current pose.
     */
    private void tourner(PoseStack pose, VertexConsumer sommets, BlockState etat, int lumiere, int recouvrement,
                         ResourceLocation quel, Axis axe, float x, float y, float z, float angle) {
        pose.m_85836_();
        // Translate to the pivot, rotate, translate back, so the rotation is about the pivot and
        // not the origin.
        pose.m_252880_(x, y, z);
        pose.m_252781_(axe.m_252977_(angle));
        pose.m_252880_(-x, -y, -z);
        Minecraft jeu = Minecraft.m_91087_();
        // Looks the model up by location each call.
        BakedModel modele = jeu.m_91304_().getModel(quel);
        // A lookup returning the model that m_119409_ returns is not rendered; other models are
        // drawn untinted with the shared vertex consumer.
        if (modele != jeu.m_91304_().m_119409_()) {
            jeu.m_91289_().m_110937_().renderModel(pose.m_85850_(), sommets, etat, modele,
                                                   1F, 1F, 1F, lumiere, recouvrement,
                                                   ModelData.EMPTY,
                                                   RenderType.m_110463_());
        }
        pose.m_85849_();
    }

    /** dessine un modèle teinté, quad par quad. */
    private static void dessiner(PoseStack pose, VertexConsumer sommets, BlockState etat, ResourceLocation quel,
                                 float r, float v, float b, int lumiere, int recouvrement) {
        // Unlike tourner, this applies an RGB tint to every quad, used for lights and liquid.
        Minecraft jeu = Minecraft.m_91087_();
        BakedModel modele = jeu.m_91304_().getModel(quel);
        // Same skip rule as tourner.
        if (modele == jeu.m_91304_().m_119409_()) {
            return;
        }
        // les faces orientées, puis celles sans direction.
        for (Direction d : Direction.values()) {
            // Quads culled per face are fetched for each of the six directions, then the unculled
            // ones with a null direction; all are drawn regardless of neighbouring blocks.
            for (BakedQuad q : modele.getQuads(etat, d, ALEA,
                    ModelData.EMPTY, null)) {
                sommets.putBulkData(pose.m_85850_(), q, r, v, b, 1F, lumiere, recouvrement, false);
            }
        }
        for (BakedQuad q : modele.getQuads(etat, null, ALEA,
                ModelData.EMPTY, null)) {
            sommets.putBulkData(pose.m_85850_(), q, r, v, b, 1F, lumiere, recouvrement, false);
        }
    }

    /** l'angle qui tourne un modèle de bloc posé au nord vers la face du meuble. */
    private static int angleDuMeuble(Direction face) {
        // Degrees about Y for BlockModelRotation; for example, a machine facing east turns 90°
        // from the north-facing models.
        return switch (face) {
            case EAST -> 90;
            case SOUTH -> 180;
            case WEST -> 270;
            // les autres faces se rendent comme le nord.
            default -> 0;
        };
    }
}
