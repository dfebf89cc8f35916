/*
 * Runs the game in a separate Java process for each scenario and judges it only from outside. jeu
 * builds the command from this JVM's java binary and class path, sends all output to a log file,
 * and requires a clean exit within five minutes. Each test then searches that log with regexes,
 * and counts or inspects the PNG files under run/screenshots. The process's working folder is the
 * test's own temporary directory.
 */
package com.ixmevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 9: the development runs, each started in its own game process as the README starts it. */
class EssaisTest {
    /**
     * JUnit gives each test method a new directory, so screenshot counts never carry over between
     * tests.
     */
    @TempDir
    Path dossier;

    /** Runs the game (with the space-separated system properties) from dossier with --gameDir run; returns its log. */
    private String jeu(String proprietes, String... options) throws Exception {
        List<String> commande = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path")));
        // Properties are split on single spaces, and each piece becomes one JVM argument.
        commande.addAll(List.of(proprietes.split(" ")));
        // --gameDir run is relative to the working directory set below, so the game's files land
        // under dossier/run.
        commande.addAll(List.of("net.minecraft.client.main.Main", "--gameDir", "run"));
        commande.addAll(List.of(options));
        File journal = dossier.resolve("log.txt").toFile();
        Process jeu = new ProcessBuilder(commande).directory(dossier.toFile()).redirectErrorStream(true).redirectOutput(journal).start();
        // On timeout the process is killed and awaited; the assertion below then fails with the
        // log as its message.
        boolean fini = jeu.waitFor(5, TimeUnit.MINUTES);
        if (!fini) {
            jeu.destroyForcibly().waitFor();
        }
        String log = Files.readString(journal.toPath());
        assertTrue(fini && jeu.exitValue() == 0, log);
        return log;
    }

    private static void contient(String log, String... regex) {
        for (String r : regex) {
            // find() is used rather than matches(), so each pattern may sit anywhere in the log.
            assertTrue(Pattern.compile(r).matcher(log).find(), r);
        }
    }

    private BufferedImage capture(String nom) throws Exception {
        return ImageIO.read(dossier.resolve("run/screenshots/" + nom).toFile());
    }

    private int captures(String prefixe) {
        String[] noms = dossier.resolve("run/screenshots").toFile().list((d, n) -> n.startsWith(prefixe) && n.endsWith(".png"));
        // list returns null when the directory does not exist, which counts as no captures.
        return noms == null ? 0 : noms.length;
    }

    /** A screen drawn over the frame: its centre is not the colour of its corner. */
    private void ecran(String nom) throws Exception {
        BufferedImage image = capture(nom);
        // Example: a frame of one flat colour has equal corner and centre pixels, and fails.
        assertNotEquals(image.getRGB(0, 0), image.getRGB(image.getWidth() / 2, image.getHeight() / 2), nom);
    }

    @Test
    void laVitrineSeConstruitTourneEtProduit() throws Exception {
        String log = jeu("-Dsoda.vitrine=true -Dsoda.photo=true", "--quickPlaySingleplayer", "vitrine", "--fast", "--ticks", "1300");
        // Each report logs the machines at Vitrine's positions: the storage tank, the filling and the taurine synthesis.
        for (int tick : new int[]{460, 900, 1200}) {
            // Exactly three report lines are expected at each of the three ticks, no more.
            assertEquals(3, Pattern.compile("\\[vitrine\\] tick " + tick + " : soda_\\d\\d_").matcher(log).results().count(), log);
        }
        // The CO2 bottle loaded by the function carbonates (the storage tank has more than the 4000 mB it started with),
        // and the line fills the chest at the end of the line.
        Matcher stock = Pattern.compile("tick 460 : soda_04_stockage_boisson \\[stock\\] entree - sortie soda:cola (\\d+)").matcher(log);
        // When the line is missing, find() fails first, so group(1) is never read without a match.
        assertTrue(stock.find() && Integer.parseInt(stock.group(1)) > 4000, log);
        // The count must be a positive number written without a leading zero.
        contient(log, "tick 1200 : coffre = [1-9]\\d* soda_cola");
        assertEquals(13, captures("vitrine_"));
        // The syrup (960) and caffeine (1040) screens stay open until their captures at 990 and 1070.
        ecran("vitrine_990.png");
        ecran("vitrine_1070.png");
    }

    @Test
    void lEssaiDEmballageFaitSesPacksPalettesEtCanettes() throws Exception {
        // No tick option is passed here, yet the log must still show the stop after 1200 ticks.
        String log = jeu("-Dsoda.essai=true", "--quickPlaySingleplayer", "essai", "--fast");
        contient(log, "\\[essai\\] servies 15 ; coffre = 2 soda_pack_cola 1 soda_pack_limez ; sous le bras 3",
                "en sortie Block\\{morefood_soda:soda_12_palette_cartons\\} avec 64 cartons \\(Cola 19,",
                "les trois derniers poses \\[COLA, COLA, COLA\\]",
                "palettiseur seul : 0 cartons, etat attente_cartons ; coffre = 1 soda_12_palette_cartons",
                "synthese Block\\{morefood_soda:soda_14_synthese_cafeine\\} : produit [1-9]\\d* cafeine_synthetique",
                "synthese Block\\{morefood_soda:soda_15_synthese_taurine\\} : produit [1-9]\\d* taurine_synthetique",
                "palette pleine cassee -> 1 objet\\(s\\) : 1 soda_12_palette_cartons",
                "palette reposee sur une autre : bloc au-dessus Block\\{morefood_soda:soda_12_palette_cartons\\} ; cartons 64",
                "sur la palette Block\\{morefood_soda:soda_pack_green_energy\\}",
                "cinq canettes accroupi : Block\\{morefood_soda:canettes_posees\\}\\[canettes=4",
                "rangee 4 : Block\\{morefood_soda:canettes_posees\\}\\[canettes=4", "Stopping after 1200 ticks");
        assertEquals(58, captures("essai_"));
        // Capture names here carry a four-digit, zero-padded number.
        assertTrue(Files.exists(dossier.resolve("run/screenshots/essai_0060.png")));
    }

    @Test
    void lEssaiDeBoutEnBoutConstruitGarnitPhotographieEtSArrete() throws Exception {
        // A -D option with no value sets the property to an empty string. No quick-play option is
        // given, and the log must still show the essai_limonadier world starting.
        String log = jeu("-Dmorefood_soda.limonadier", "--fast");
        contient(log, "Started world essai_limonadier", "bouteille de CO2 : 1000 mB",
                "tableau accroche : \\w+ -> Block\\{townsfolk:lemonade_board\\}\\[facing=south\\]",
                "board at -?\\d+, \\d+, -?\\d+: presser asked \\[20\\]",
                "tableau accroche : sirop\\[\\w*\\].*plaque_de_fer=128.*bouteille_co2=3.*commun \\{bread=16\\}",
                "travail 48 : ", "photo limonadier_48_ligne\\R\\[main\\] INFO net.minecraft.client.main.Main - Stopping after");
        assertEquals(57, captures("limonadier_"));
        // Neither text may appear anywhere in the log.
        assertFalse(log.contains("pas de raccourci") || log.contains("Unknown or incomplete command"), log);
    }

    @Test
    void leLivreCaptureSesPagesEtSArrete() throws Exception {
        String log = jeu("-Dmorefood_soda.livre=true", "--quickPlaySingleplayer", "livre", "--fast");
        long pages = Pattern.compile("\\[livre\\] page \\d+ captur").matcher(log).results().count();
        // There must be more than one page, and exactly one PNG for each page logged.
        assertTrue(pages > 1, log);
        assertEquals(pages, captures("livre_page_"));
        ecran("livre_page_01.png");
        contient(log, "Stopping after");
    }
}
