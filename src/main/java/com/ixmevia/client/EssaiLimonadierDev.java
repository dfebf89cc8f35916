/*
 * Runs a scripted end-to-end visual check of a soda production line in a fresh single-player
 * world, only when a system property is set. A client tick handler first creates the world, then
 * at tick 100 fills a static queue of steps and runs exactly one step per later tick, so a step
 * list stands in for a timeline. Steps that touch the world are forwarded to the integrated server
 * and resolved against the local player by UUID. The studio origin `o` is recorded by the build
 * step and every position helper offsets from it, so building must run before filling, hanging the
 * painting, status logging or camera moves.
 */
package com.ixmevia.client;

import com.mojang.logging.LogUtils;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.ClientTickEvent;
import com.morecubic.port1201.CraftingInput;
import com.morecubic.port1201.Recettes;
import com.ixmevia.BouteilleCo2Item;
import com.ixmevia.Soda;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.slf4j.Logger;

/**
 * Essai de bout en bout du limonadier : construit le studio, garnit les
 * coffres (sucre, charbon, os, poudre, bouteilles vides…), accroche le
 * tableau, alimente les machines (raccourci dev) et prend des photos à
 * intervalles réguliers.
 *
 * <p>Lance avec {@code -Dmorefood_soda.limonadier} ; sans cette propriété,
 * rien ne se passe.
 */
public final class EssaiLimonadierDev {
    private static final String PROPRIETE = "morefood_soda.limonadier";
    private static final String NOM = "essai_limonadier";
    private static final Logger JOURNAL = LogUtils.getLogger();

    /**
     * Timeline queue: each client tick after tick 100 removes and runs the head, so a step's index
     * is its tick offset; empty entries are pure delays.
     */
    private static final List<Runnable> ETAPES = new ArrayList<>();
    private static boolean mondeCree;
    /**
     * Counts qualifying ticks before world creation; it is not reset, so creation waits for the
     * 41st qualifying tick.
     */
    private static int attente;
    private static int tick;
    private static BlockPos o;

    private EssaiLimonadierDev() {}

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        if (System.getProperty(PROPRIETE) == null) {
            return;
        }
        Minecraft jeu = Minecraft.m_91087_();
        // World creation happens once, only while the client has no level, the second check
        // returns null and a screen is showing, and only after more than 40 such ticks.
        if (!mondeCree && jeu.f_91073_ == null && jeu.m_91265_() == null && jeu.f_91080_ != null && ++attente > 40) {
            mondeCree = true;
            creerMonde(jeu);
        }
        if (jeu.f_91074_ == null || jeu.f_91073_ == null) {
            return;
        }
        jeu.f_91066_.f_92126_ = false;
        jeu.m_91300_().m_94919_();
        if (jeu.f_91080_ != null) {
            jeu.m_91152_(null);
        }
        tick++;
        // At tick 100 the whole script is enqueued at once; the first step then runs at tick 101,
        // since the removal below needs tick above 100.
        if (tick == 100) {
            scenario();
        }
        // toutes les secondes, les machines reçoivent de l'énergie
        if (o != null && tick % 20 == 0) {
            // Every 20 ticks, 100000 energy units are offered to each of the 14 machine positions
            // without simulation; positions with no energy capability are skipped.
            maintenant(joueur -> {
                for (int[] m : MACHINES) {
                    IEnergyStorage e = Caps.get(joueur.m_9236_(), Capabilities.EnergyStorage.BLOCK, b(m), null);
                    if (e != null) {
                        e.receiveEnergy(100000, false);
                    }
                }
            });
        }
        if (tick > 100 && !ETAPES.isEmpty()) {
            ETAPES.remove(0).run();
        }
    }

    /**
     * Enqueues the full script. Counting entries: build, 60 waits, fill, hang, 20 waits, status is
     * 84; three rounds of 201 add 603; each view costs 22; each of the 48 rounds costs 323, plus
     * 22 more on every sixth. That totals 16390 steps, so the final step runs at tick 16490.
     */
    private static void scenario() {
        surLeServeur(EssaiLimonadierDev::construire);
        attendre(60);
        surLeServeur(EssaiLimonadierDev::garnir);
        surLeServeur(EssaiLimonadierDev::accrocher);
        attendre(20);
        surLeServeur(joueur -> etat(joueur, "tableau accroche"));

        for (int i = 0; i < 3; i++) {
            attendre(200);
            surLeServeur(joueur -> etat(joueur, "arrivee"));
        }

        vue("limonadier_00_arrive", 4.5, 4, -4, 5, 0.6, -12);

        // une photo par tour, une vue de la ligne tous les six tours
        for (int t = 1; t <= 48; t++) {
            attendre(300);
            // Copies the loop counter into an effectively final local so the lambdas can capture
            // it.
            final int n = t;
            surLeServeur(joueur -> etat(joueur, "travail " + n));
            // Names are zero-padded to two digits, for example round 7 gives limonadier_07.
            vue(String.format("limonadier_%02d", n), 4.5, 4, -4, 5, 0.6, -12);
            if (n % 6 == 0) {
                vue(String.format("limonadier_%02d_ligne", n), 10, 5, 0, 10, 0.6, -7);
            }
        }
        // The last queued step, run once every photo and status entry before it is done.
        ETAPES.add(() -> Minecraft.m_91087_().m_91395_());
    }

    /** Positions des machines, en décalage depuis l'origine du studio. */
    private static final int[][] MACHINES = {
            {2, 0, -6}, {5, 0, -6}, {8, 0, -6}, {11, 0, -6}, {13, 0, -6}, {18, 0, -6}, {22, 0, -6},
            {8, 0, -9}, {8, 0, -11}, {8, 0, -14}, {8, 0, -18}, {8, 0, -21},
            {-3, 0, -14}, {1, 0, -14}
    };

    /**
     * Offsets below are relative to the studio origin; several match entries of MACHINES and are
     * read back for the status log.
     */
    private static final int[] SIROP = {8, 0, -14};

    private static final int[] CARBONATATION = {8, 0, -11};
    private static final int[] FABRICATION = {2, 0, -6};
    private static final int[] CAFEINE = {-3, 0, -14};
    private static final int[] TAURINE = {1, 0, -14};
    private static final int[] SORTIE = {14, 0, -6};
    private static final int[] TABLEAU = {4, 1, -10};
    private static final int[] COFFRE = {3, 0, -9};
    private static final int[] COFFRE_2 = {5, 0, -9};
    private static final int[] COMMUN = {4, 0, 6};

    /**
     * Requires `o` to be set, which only happens in construire; calling earlier throws on the null
     * origin.
     */
    private static BlockPos b(int[] c) {
        return o.m_7918_(c[0], c[1], c[2]);
    }

    private static BlockPos b(int x, int y, int z) {
        return o.m_7918_(x, y, z);
    }

    /**
     * Runs on the server thread. Records the player's block as the studio origin before any
     * command or position helper uses it.
     */
    private static void construire(ServerPlayer joueur) {
        ServerLevel monde = joueur.m_284548_();
        // Difficulty is set to peaceful and the flag true is passed with it.
        monde.m_7654_().m_129827_(Difficulty.PEACEFUL, true);
        // quelques règles du monde coupées pendant l'essai
        monde.m_46469_().m_46170_(GameRules.f_46140_)
                .m_46246_(false, monde.m_7654_());
        monde.m_46469_().m_46170_(GameRules.f_46134_)
                .m_46246_(false, monde.m_7654_());
        monde.m_46469_().m_46170_(GameRules.f_46150_)
                .m_46246_(false, monde.m_7654_());
        monde.m_8615_(1500);
        o = joueur.m_20183_();
        // Commands run from the origin, so the `~` offsets below match the constants, for example
        // `~8 ~ ~-14` is SIROP.
        commande(joueur, "function morefood_soda:vitrine");

        // inventaires internes des machines remis à vide
        commande(joueur, "data merge block ~8 ~ ~-14 {ingredients:{Size:4,Items:[]}}");
        commande(joueur, "data merge block ~-3 ~ ~-14 {synthese:{Size:4,Items:[]}}");
        commande(joueur, "data merge block ~1 ~ ~-14 {synthese:{Size:4,Items:[]}}");
        commande(joueur, "data merge block ~2 ~ ~-6 {plaques:0}");
        // une colonne de trois blocs
        for (int y = 0; y <= 2; y++) {
            // Flag 2 is passed here, whereas the chests below use flag 3.
            monde.m_7731_(b(4, y, -11), Blocks.f_50287_.m_49966_(), 2);
        }
        // des coffres, tournés vers le sud
        for (int[] c : new int[][] {COFFRE, COFFRE_2, COMMUN}) {
            monde.m_7731_(b(c), Blocks.f_50087_.m_49966_()
                    .m_61124_(ChestBlock.f_51478_, Direction.SOUTH), 3);
        }
        // Ends by switching the player to spectator and moving them to the first camera spot.
        Essai.place(joueur, 4.5, 4, -4);
    }

    /**
     * The command source is the player's, moved to the origin's corner as a vector, so relative
     * coordinates resolve from the studio origin.
     */
    private static void commande(ServerPlayer joueur, String c) {
        joueur.m_20194_().m_129892_().m_230957_(joueur.m_20203_()
                .m_81324_().m_81348_(Vec3.m_82539_(o)), c);
    }

    /**
     * Fills the three chests from id and count pairs, then adds three CO2 bottles by hand because
     * their fluid content cannot be given as a plain id.
     */
    private static void garnir(ServerPlayer joueur) {
        ServerLevel monde = joueur.m_284548_();
        // The iron plate id appears twice, so 128 plates are requested in two inserts of 64.
        ranger(monde, COFFRE,
                "minecraft:sugar", 32, "minecraft:coal", 32, "minecraft:bone_meal", 64,
                "minecraft:gunpowder", 32, "minecraft:glass_bottle", 32,
                "moreindustry_workshop:plaque_de_fer", 64, "moreindustry_workshop:plaque_de_fer", 64);
        ranger(monde, COFFRE_2,
                "morefood_crops:noix_de_cola", 16,
                "morefood_crops:citron_vert", 16,
                "morefood_crops:orange", 16);
        // trois bouteilles de CO2 dans le stock : une vide, deux remplies de 1000 mB
        IItemHandler stock = Caps.get(monde, Capabilities.ItemHandler.BLOCK, b(COFFRE_2), null);
        Fluid gaz = BuiltInRegistries.f_257020_.m_7745_(
                new ResourceLocation("moreindustry_workshop:co2_gas"));
        // Stops at once if the second chest exposes no item handler.
        for (int i = 0; i < 3 && stock != null; i++) {
            ItemStack bouteille = new ItemStack(Soda.BOUTEILLE_CO2.get());
            // Bottle 0 stays empty; bottles 1 and 2 each get a 1000 mB fill, and the logged value
            // is the amount actually accepted.
            if (i > 0) {
                int mis = BouteilleCo2Item.reservoir(bouteille)
                        .fill(new FluidStack(gaz, 1000),
                                IFluidHandler.FluidAction.EXECUTE);
                JOURNAL.info("[essai limonadier] bouteille de CO2 : {} mB", mis);
            }
            // The insert's leftover is discarded, so a full chest drops bottles silently.
            ItemHandlerHelper.insertItemStacked(stock, bouteille, false);
        }
        ranger(monde, COMMUN, "minecraft:bread", 16);
    }

    /**
     * Arguments alternate as id string then Integer count; an id that does not resolve as expected
     * or a stack that only partly fits is logged, not thrown.
     */
    private static void ranger(ServerLevel monde, int[] ou, Object... quoi) {
        IItemHandler stock = Caps.get(monde, Capabilities.ItemHandler.BLOCK, b(ou), null);
        if (stock == null) {
            JOURNAL.info("[essai limonadier] RANGEMENT SANS CAPACITE D'OBJETS : {}", monde.m_8055_(b(ou)));
            return;
        }
        for (int i = 0; i < quoi.length; i += 2) {
            Item objet = BuiltInRegistries.f_257033_.m_7745_(
                    new ResourceLocation((String) quoi[i]));
            var reste = ItemHandlerHelper.insertItemStacked(stock,
                    new ItemStack(objet, (int) quoi[i + 1]), false);
            // Logs either when something did not fit or when the id resolved to Items.f_41852_.
            if (!reste.m_41619_() || objet == Items.f_41852_) {
                JOURNAL.info("[essai limonadier] {} : {} ne rentre pas", monde.m_8055_(b(ou)).m_60734_(), quoi[i]);
            }
        }
    }

    /**
     * Produces the painting by running the real crafting recipe on a 2-wide, 1-high grid, then has
     * a fake player place it against a wall.
     */
    private static void accrocher(ServerPlayer joueur) {
        ServerLevel monde = joueur.m_284548_();
        // la recette du tableau : un objet et un soda cola côte à côte
        ItemStack cola = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(
                new ResourceLocation("morefood_soda:soda_cola")));
        var entree = CraftingInput.of(2, 1, List.of(new ItemStack(Items.f_42487_), cola));
        var recette = Recettes.getRecipeFor(monde.m_7465_(), RecipeType.f_44107_, entree, monde);
        // With no matching recipe the step ends here; the later reflective shortcut is then
        // skipped too.
        if (recette.isEmpty()) {
            JOURNAL.info("[essai limonadier] PAS DE RECETTE DU TABLEAU : Townsfolk est-il la ?");
            return;
        }
        ItemStack tableau = recette.get().value().m_5874_(entree, monde.m_9598_());
        // un faux joueur, face au mur, pose le tableau
        var fauxJoueur = FakePlayerFactory.getMinecraft(monde);
        // The wall is the block one step north of the painting spot; the hit is on its south face,
        // half a block toward the painting.
        BlockPos mur = b(TABLEAU).m_121945_(Direction.NORTH);
        // The fake player stands two blocks south of the spot, one lower, with yaw 180 so it faces
        // the wall.
        fauxJoueur.m_7678_(b(TABLEAU).m_123341_() + 0.5, b(TABLEAU).m_123342_() - 1, b(TABLEAU).m_123343_() + 2.0, 180.0F, 0.0F);
        fauxJoueur.m_21008_(InteractionHand.MAIN_HAND, tableau);
        var r = fauxJoueur.m_21205_().m_41661_(new UseOnContext(
                fauxJoueur, InteractionHand.MAIN_HAND,
                new BlockHitResult(
                        Vec3.m_82512_(mur).m_82520_(0, 0, 0.5), Direction.SOUTH, mur, false)));
        // Empties the fake player's hand so the crafted stack is not kept across uses.
        fauxJoueur.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        JOURNAL.info("[essai limonadier] tableau accroche : {} -> {}", r, monde.m_8055_(b(TABLEAU)));
        // raccourci de dev : si le bloc du tableau sait « presser », on l'appelle
        // par réflexion ; sinon on attend
        BlockEntity be = monde.m_7702_(b(TABLEAU));
        try {
            // Calls a public presser(int) with 20 if the block entity has one; a missing method,
            // an exception inside it, or a null block entity all fall into the catch and only get
            // logged.
            be.getClass().getMethod("presser", int.class).invoke(be, 20);
        } catch (ReflectiveOperationException | RuntimeException e) {
            JOURNAL.info("[essai limonadier] pas de raccourci ({}), on attend sa venue", e.toString());
        }
    }

    /**
     * Runs the townsfolk etat command from a point near the line, then logs machine states and
     * chest contents in one line.
     */
    private static void etat(ServerPlayer joueur, String quand) {
        ServerLevel monde = joueur.m_284548_();
        monde.m_7654_().m_129892_().m_230957_(
                monde.m_7654_().m_129893_().m_81329_(joueur)
                        .m_81348_(Vec3.m_82512_(b(4, 0, -8))), "townsfolk etat");
        JOURNAL.info("[essai limonadier] {} : sirop{} carbonatation{} fabrication{} cafeine{} taurine{} ; coffres {} {} ; sortie {} ; commun {}",
                quand, proprietes(monde, SIROP), proprietes(monde, CARBONATATION), proprietes(monde, FABRICATION),
                proprietes(monde, CAFEINE), proprietes(monde, TAURINE), contenu(monde, COFFRE), contenu(monde, COFFRE_2),
                contenu(monde, SORTIE), contenu(monde, COMMUN));
    }

    /** Les propriétés booléennes allumées du bloc, hors « facing ». */
    private static String proprietes(ServerLevel monde, int[] ou) {
        BlockState etat = monde.m_8055_(b(ou));
        StringBuilder r = new StringBuilder("[");
        for (Property<?> p : etat.m_61147_()) {
            if (p.m_61708_().equals("facing")) {
                continue;
            }
            if (etat.m_61143_(p) instanceof Boolean v && v) {
                // A separator is added only once something follows the opening bracket.
                r.append(r.length() > 1 ? " " : "").append(p.m_61708_());
            }
        }
        return r.append(']').toString();
    }

    /** Tout le contenu d'un stock, par nombre, dans l'ordre des identifiants. */
    private static String contenu(ServerLevel monde, int[] ou) {
        IItemHandler stock = Caps.get(monde, Capabilities.ItemHandler.BLOCK, b(ou), null);
        if (stock == null) {
            return "?";
        }
        TreeMap<String, Integer> r = new TreeMap<>();
        for (int i = 0; i < stock.getSlots(); i++) {
            ItemStack s = stock.getStackInSlot(i);
            if (!s.m_41619_()) {
                // Keys are strings taken from each item's registry id, and the TreeMap keeps them
                // sorted.
                r.merge(BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()).m_135815_(), s.m_41613_(), Integer::sum);
            }
        }
        return r.toString();
    }

    /**
     * Takes 22 steps: aim on the server, 20 ticks for the client view to follow, then the
     * screenshot.
     */
    private static void vue(String nom, double ex, double ey, double ez, double cx, double cy, double cz) {
        surLeServeur(joueur -> Essai.viser(joueur, Vec3.m_82528_(o).m_82520_(cx, cy, cz),
                Vec3.m_82528_(o).m_82520_(ex, ey, ez)));
        attendre(20);
        ETAPES.add(() -> {
            Minecraft jeu = Minecraft.m_91087_();
            // The screenshot's message callback is ignored; completion is shown by the log line
            // below.
            Screenshot.m_92295_(jeu.f_91069_, nom + ".png", jeu.m_91385_(),
                    (Component message) -> { });
            JOURNAL.info("[essai limonadier] photo {}", nom);
        });
    }

    /**
     * Each tick of delay is one empty step, so 300 waits about 15 seconds at 20 ticks per second.
     */
    private static void attendre(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ETAPES.add(() -> { });
        }
    }

    /**
     * Defers the call until the step is reached, so the player and server are looked up at run
     * time, not when the script is queued.
     */
    private static void surLeServeur(Consumer<ServerPlayer> action) {
        ETAPES.add(() -> maintenant(action));
    }

    private static void maintenant(Consumer<ServerPlayer> action) {
        Minecraft jeu = Minecraft.m_91087_();
        IntegratedServer serveur = jeu.m_91092_();
        // Only the UUID crosses threads; the server side resolves its own player object and does
        // nothing if none is found.
        UUID id = jeu.f_91074_.m_20148_();
        serveur.execute(() -> {
            ServerPlayer joueur = serveur.m_6846_().m_11259_(id);
            if (joueur != null) {
                action.accept(joueur);
            }
        });
    }

    private static void creerMonde(Minecraft jeu) {
        // Any save with the same name is removed first so each run starts fresh.
        Path dossier = jeu.f_91069_.toPath().resolve("saves").resolve(NOM);
        try {
            if (Files.exists(dossier)) {
                try (var chemins = Files.walk(dossier)) {
                    // Paths sorted in reverse put children before their parent folder, so each
                    // folder is already empty when deleted.
                    chemins.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        GameRules regles = new GameRules();
        // The same rule as the one turned off in construire is turned off here, before the world
        // exists.
        regles.m_46170_(GameRules.f_46134_).m_46246_(false, null);
        LevelSettings reglages = new LevelSettings(NOM,
                GameType.CREATIVE, false, Difficulty.PEACEFUL, true,
                regles, WorldDataConfiguration.f_244649_);
        jeu.m_231466_().m_233157_(NOM, reglages,
                new WorldOptions(420L, false, false),
                registres -> registres.m_175515_(Registries.f_256729_)
                        .m_246971_(WorldPresets.f_226438_)
                        .m_203334_().m_247748_());
    }

    /** Place et oriente le joueur, en spectateur, autour de l'origine du studio. */
    private static final class Essai {
        static void place(ServerPlayer joueur, double x, double y, double z) {
            joueur.m_143403_(GameType.SPECTATOR);
            // Subtracting 1.62 places the feet so the eye lands on the given point.
            joueur.m_6021_(o.m_123341_() + x, o.m_123342_() + y - 1.62, o.m_123343_() + z);
        }

        /**
         * Converts the eye-to-target vector into yaw and pitch in degrees (57.2957… is 180/π) and
         * teleports with them.
         */
        static void viser(ServerPlayer joueur, Vec3 cible, Vec3 oeil) {
            joueur.m_143403_(GameType.SPECTATOR);
            Vec3 d = cible.m_82546_(oeil);
            // Yaw is the angle of dz over dx minus 90; a target due north (dx 0, dz −1) gives −90
            // − 90 = −180.
            float lacet = (float) (Mth.m_14136_(d.f_82481_, d.f_82479_) * 57.2957763671875) - 90;
            // Pitch is minus the angle of dy over the horizontal distance, so a target above the
            // eye gives a negative pitch.
            float tangage = (float) (-Mth.m_14136_(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * 57.2957763671875);
            joueur.m_8999_(joueur.m_284548_(), oeil.f_82479_, oeil.f_82480_ - 1.62, oeil.f_82481_, lacet, tangage);
        }
    }
}
