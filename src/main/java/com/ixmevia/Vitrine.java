package com.ixmevia;

import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.ServerTickEvent;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkHooks;

/**
 * Visite guidée de la vitrine : à la connexion, le joueur est posé au
 * point d'apparition, la vitrine est construite par fonction, puis (en
 * mode photo) on le déplace arrêt par arrêt, on ouvre les écrans de
 * certaines machines et on journalise des bilans du coffre de sortie.
 */
public final class Vitrine {

    // tick → position relative (x, y, z, yaw, pitch)
    private static final Map<Integer, double[]> TOURNEE = Map.of(
            540, new double[]{8.5, 2.0, -3.4, 180, 31},
            640, new double[]{9.0, 2.3, -2.9, 180, 8},
            700, new double[]{10.4, 1.35, -5.5, 180, 88},
            780, new double[]{11.3, 1.1, -8.5, 90, 6},
            840, new double[]{-1.0, 2.0, -11.2, 180, 25},
            900, new double[]{8.5, 9.0, -3.0, 180, 55},
            // near the machines whose screens open next: a menu closes when its player is 8 blocks away
            960, new double[]{8.5, 4.0, -11.5, 180, 60},
            1040, new double[]{-2.5, 2.5, -11.5, 180, 40});

    // tick → position relative de la machine dont on ouvre l'écran
    private static final Map<Integer, BlockPos> ECRANS = Map.of(
            960, new BlockPos(8, 0, -14), 1040, new BlockPos(-3, 0, -14));

    // le coffre en bout de ligne
    private static final BlockPos COFFRE = new BlockPos(14, 0, -6);
    /**
     * Tour ticks at which a report is logged. Tick 1200 is still logged because the tour only ends
     * on the next tick.
     */
    private static final Set<Integer> BILANS = Set.of(460, 900, 1200);

    private static BlockPos origine = BlockPos.f_121853_;
    private static ServerPlayer visiteur;
    private static int ticks;

    private Vitrine() {}

    @SubscribeEvent
    static void arrivee(PlayerEvent.PlayerLoggedInEvent evenement) {
        // Does nothing unless the JVM is started with the system property soda.vitrine set to
        // true.
        if (!Boolean.getBoolean("soda.vitrine")) return;
        if (!(evenement.getEntity() instanceof ServerPlayer joueur)) return;
        ServerLevel monde = joueur.m_284548_();
        BlockPos point = monde.m_220360_();
        int sol = monde.m_6924_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                point.m_123341_(), point.m_123343_());
        // Puts the player on the centre of the spawn block, at the top of the heightmap column, so
        // the showcase is always built from the same spot.
        joueur.m_8999_(monde, point.m_123341_() + 0.5, sol, point.m_123343_() + 0.5, 180, 10);
        // Every relative position below is added to this origin. Because it is static, a later
        // login moves it for everyone.
        origine = new BlockPos(point.m_123341_(), sol, point.m_123343_());
        commande(joueur, "function morefood_soda:vitrine");
        if (Boolean.getBoolean("soda.photo")) {
            // la tournée démarre au tick serveur suivant
            visiteur = joueur;
            // Counting restarts from zero, so a second photo login restarts the whole tour for
            // that player.
            ticks = 0;
        }
    }

    @SubscribeEvent
    static void tick(ServerTickEvent.Post evenement) {
        if (visiteur == null) return;
        // The count is raised before the lookups, so the first handled tick is 1.
        ticks++;
        double[] arret = TOURNEE.get(ticks);
        if (arret != null) {
            // Spectator mode is set at every stop so the camera can sit inside blocks.
            visiteur.m_143403_(GameType.SPECTATOR);
            // coordonnées relatives à l'origine ; y vise la hauteur des yeux
            visiteur.m_8999_(visiteur.m_284548_(),
                    origine.m_123341_() + arret[0], origine.m_123342_() + arret[1] - visiteur.m_20192_(),
                    origine.m_123343_() + arret[2], (float) arret[3], (float) arret[4]);
        }
        // The value stored is the eye height, so the eye height is subtracted to get the feet. For
        // example, with origin y 64, stop y 2.0 and eye height 1.62, the feet go to 65.62 - 1.62 =
        // 64.38.
        BlockPos ecran = ECRANS.get(ticks);
        // A screen opens only if a MachineBlockEntity is really at that spot. Otherwise the tick
        // passes silently.
        if (ecran != null
                && visiteur.m_284548_().m_7702_(origine.m_121955_(ecran))
                        instanceof MachineBlockEntity m) {
            NetworkHooks.openScreen(
                    visiteur, m, origine.m_121955_(ecran));
        }
        // Each screen is closed 40 ticks after it opened, at ticks 1000 and 1080.
        if (ECRANS.containsKey(ticks - 40)) visiteur.m_6915_();
        if (BILANS.contains(ticks)) bilan();
        // The tour ends at tick 1201. The player goes back to creative and further ticks do
        // nothing.
        if (ticks > 1200) {
            visiteur.m_143403_(GameType.CREATIVE);
            visiteur = null;
        }
    }

    /**
     * This runs only while visiteur is set, since it is called only from tick.
     */
    private static void bilan() {
        // Journalise l'état des machines puis le contenu du coffre de sortie.
        ServerLevel monde = visiteur.m_284548_();
        IItemHandler coffre = Caps.get(monde, Capabilities.ItemHandler.BLOCK,
                origine.m_121955_(COFFRE), null);
        // Without a chest, the machine states are not logged either.
        if (coffre == null) {
            Soda.JOURNAL.info("[vitrine] tick {} : pas de coffre en bout de ligne", ticks);
            return;
        }
        for (BlockPos p : new BlockPos[]{new BlockPos(-4,0,-9), new BlockPos(-1,0,-9),
                new BlockPos(3,0,-9), new BlockPos(6,0,-9),
                new BlockPos(8,0,-9), new BlockPos(8,0,-6),
                new BlockPos(1,0,-14), new BlockPos(5,0,-14)}) {
            if (monde.m_7702_(origine.m_121955_(p)) instanceof MachineBlockEntity m) {
                Soda.JOURNAL.info("[vitrine] tick {} : {} [{}] entree {} sortie {} produites {}",
                        ticks, m.nom(), m.cle(),
                        m.entree() == null ? "-" : m.entree().contenu() + " " + m.entree().quantite(),
                        m.sortie() == null ? "-" : m.sortie().contenu() + " " + m.sortie().quantite(),
                        m.produites());
            }
        }
        StringBuilder contenu = new StringBuilder();
        // Empty slots are skipped. If every slot is empty, the log shows "vide".
        for (int i = 0; i < coffre.getSlots(); i++) {
            ItemStack pile = coffre.getStackInSlot(i);
            if (!pile.m_41619_()) {
                contenu.append(' ').append(pile.m_41613_()).append(' ').append(pile.m_41720_());
            }
        }
        Soda.JOURNAL.info("[vitrine] tick {} : coffre ={}", ticks,
                contenu.length() == 0 ? " vide" : contenu);
    }

    /**
     * Runs the command as the player at permission level 4. If the player has no server, nothing
     * is run.
     */
    private static void commande(ServerPlayer joueur, String texte) {
        MinecraftServer serveur = joueur.m_20194_();
        if (serveur != null) {
            serveur.m_129892_().m_230957_(
                    joueur.m_20203_().m_81325_(4).m_81324_(), texte);
        }
    }
}
