package com.ixmevia;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Les dimensions, en cases, de chaque machine, lues dans {@code emprises.json}.
 *
 * <p>Chaque machine est décrite tournée vers le nord, en cases depuis son ancrage ; pour une
 * autre orientation les points sont tournés autour du centre de la case d'ancrage. Les
 * machines absentes du fichier restent d'une case.</p>
 */
public record Emprise(
    /** La boîte occupée, en cases depuis l'ancrage. */
    AABB boite,
    /** Le tapis de la machine, s'il y en a un. */
    @Nullable Tapis tapis,
    /** Le point de la borne, en cases depuis l'ancrage, s'il y en a un. */
    @Nullable Vec3 borne,
    /** Le carrousel de la machine, s'il y en a un. */
    @Nullable Carrousel carrousel,
    /** La valeur du poste, ou {@code NaN} si elle n'est pas donnée. */
    double poste,
    /** L'écran de la machine, s'il y en a un. */
    @Nullable Ecran ecran
)
{
    /**
     * Le tapis, le long de l'axe x de l'emprise :
     *
     * <ul>
     *   <li>{@code entree} : bord amont ;</li>
     *   <li>{@code sortie} : bord aval ;</li>
     *   <li>{@code dessus} : hauteur de la surface du tapis.</li>
     * </ul>
     */
    public record Tapis(double entree, double sortie, double dessus)
    {
        public double longueur()
        {
            // This is positive when the entry lies at larger x than the exit. For example, entree
            // 3 and sortie 0 give 3.
            return entree - sortie;
        }
    }

    /**
     * Le carrousel : ({@code x}, {@code z}) est son axe, {@code rayon} son rayon,
     * {@code angle0} l'angle du premier bec (en radians) et {@code becs} leur nombre.
     */
    public record Carrousel(double x, double z, double rayon, double angle0, int becs)
    {
        public double pas()
        {
            // This is the angle between neighbouring spouts: 4 becs give π/2. Zero becs give an
            // infinite step.
            return 2 * Math.PI / becs;
        }
    }

    /** L'écran : ses coins ({@code x0}, {@code y0}) et ({@code x1}, {@code y1}) et sa profondeur {@code z}. */
    public record Ecran(double x0, double y0, double x1, double y1, double z)
    {
        public double largeur()
        {
            return x1 - x0;
        }

        public double hauteur()
        {
            return y1 - y0;
        }
    }

    private static final Map<String, Emprise> TOUTES = charger();
    /** L'emprise par défaut : une case, sans tapis ni poste. */
    private static final Emprise CASE = new Emprise(new AABB(0, 0, 0, 1, 1, 1), null, null, null, Double.NaN, null);

    public static Emprise de(Block bloc)
    {
        // Only the path of the block's registry name is looked up, so the namespace is ignored. A
        // block absent from the file gets CASE, a single cell.
        return TOUTES.getOrDefault(BuiltInRegistries.f_256975_.m_7981_(bloc).m_135815_(), CASE);
    }

    private static Map<String, Emprise> charger()
    {
        Map<String, Emprise> sortie = new HashMap<>();
        try (InputStream flux = Emprise.class.getResourceAsStream("/data/morefood_soda/soda/emprises.json"))
        {
            if (flux == null)
            {
                // A missing resource leaves the map empty, so every machine stays one cell.
                return sortie;
            }
            JsonObject racine = JsonParser.parseReader(new InputStreamReader(flux, StandardCharsets.UTF_8)).getAsJsonObject();
            for (var e : racine.entrySet())
            {
                JsonObject m = e.getValue().getAsJsonObject();
                JsonArray b = m.getAsJsonArray("boite");
                // These are two opposite corners as x, y, z, x, y, z from the anchor. AABB sorts
                // them into min and max.
                AABB boite = new AABB(b.get(0).getAsDouble(), b.get(1).getAsDouble(), b.get(2).getAsDouble(),
                                      b.get(3).getAsDouble(), b.get(4).getAsDouble(), b.get(5).getAsDouble());

                Tapis tapis = null;
                if (m.has("tapis"))
                {
                    JsonObject t = m.getAsJsonObject("tapis");
                    tapis = new Tapis(t.get("entree").getAsDouble(), t.get("sortie").getAsDouble(), t.get("dessus").getAsDouble());
                }
                Vec3 borne = null;
                if (m.has("borne"))
                {
                    JsonArray p = m.getAsJsonArray("borne");
                    borne = new Vec3(p.get(0).getAsDouble(), p.get(1).getAsDouble(), p.get(2).getAsDouble());
                }
                Carrousel carrousel = null;
                if (m.has("carrousel"))
                {
                    JsonObject c = m.getAsJsonObject("carrousel");
                    // The file gives angle0 in degrees; it is stored in radians.
                    carrousel = new Carrousel(c.get("x").getAsDouble(), c.get("z").getAsDouble(), c.get("rayon").getAsDouble(),
                                              Math.toRadians(c.get("angle0").getAsDouble()), c.get("becs").getAsInt());
                }
                // NaN marks absence and never compares equal to anything, so test it with
                // Double.isNaN.
                double poste = m.has("poste") ? m.get("poste").getAsDouble() : Double.NaN;

                Ecran ecran = null;
                if (m.has("ecran"))
                {
                    JsonArray v = m.getAsJsonArray("ecran");
                    ecran = new Ecran(v.get(0).getAsDouble(), v.get(1).getAsDouble(),
                                      v.get(2).getAsDouble(), v.get(3).getAsDouble(), v.get(4).getAsDouble());
                }
                sortie.put(e.getKey(), new Emprise(boite, tapis, borne, carrousel, poste, ecran));
            }
        }
        catch (Exception erreur)
        {
            // Fichier illisible : on garde ce qui a été lu, les autres machines restent d'une case.
            Soda.JOURNAL.error("emprises.json illisible : les machines seront d'une case", erreur);
        }
        return sortie;
    }

    /** Fait tourner un point de l'emprise (décrite vers le nord) vers la face voulue. */
    public static Vec3 tourner(Vec3 p, Direction face)
    {
        // Autour du centre de la case d'ancrage.
        double dx = p.f_82479_ - 0.5;
        double dz = p.f_82481_ - 0.5;
        // These are quarter turns. The point (2, y, 0) becomes (1, y, 2) facing east, (-1, y, 1)
        // facing south and (0, y, -1) facing west. UP and DOWN fall to default and stay as north.
        return switch (face)
        {
            case EAST -> new Vec3(0.5 - dz, p.f_82480_, 0.5 + dx);
            case SOUTH -> new Vec3(0.5 - dx, p.f_82480_, 0.5 - dz);
            case WEST -> new Vec3(0.5 + dz, p.f_82480_, 0.5 - dx);
            default -> p;
        };
    }

    /** La boîte occupée quand la machine regarde la face donnée (relative à l'ancrage). */
    public AABB boite(Direction face)
    {
        Vec3 a = tourner(new Vec3(boite.f_82288_, boite.f_82289_, boite.f_82290_), face);
        Vec3 b = tourner(new Vec3(boite.f_82291_, boite.f_82292_, boite.f_82293_), face);
        // Rotation can swap which corner is smaller; AABB orders them again.
        return new AABB(a, b);
    }

    /** Les cases occupées quand la machine regarde la face donnée, en absolu. La boîte est
     *  légèrement rétrécie pour qu'un bord posé pile sur une limite n'entame pas la case voisine. */
    public List<BlockPos> cases(BlockPos ancrage, Direction face)
    {
        // For example, a box from 0 to 2 in x shrinks to 0.001..1.999, and its floors give cells 0
        // and 1. Without the shrink, floor(2) would add cell 2.
        AABB b = boite(face).m_82406_(0.001);
        List<BlockPos> cases = new ArrayList<>();
        for (int x = Mth.m_14107_(b.f_82288_); x <= Mth.m_14107_(b.f_82291_); x++)
        {
            for (int y = Mth.m_14107_(b.f_82289_); y <= Mth.m_14107_(b.f_82292_); y++)
            {
                for (int z = Mth.m_14107_(b.f_82290_); z <= Mth.m_14107_(b.f_82293_); z++)
                {
                    // Offsets are relative to the anchor and include every y layer of the box.
                    cases.add(ancrage.m_7918_(x, y, z));
                }
            }
        }
        return cases;
    }

    /** La case juste avant la sortie du tapis, ou {@code null} sans tapis. */
    @Nullable
    public BlockPos caseDeSortie(BlockPos ancrage, Direction face)
    {
        // With sortie 0 facing north, x = -0.5 lands in cell -1 along x. The +0.5 used by
        // caseDuBout lands in cell 0.
        return tapis == null ? null : caseA(ancrage, face, tapis.sortie - 0.5);
    }

    /** La case juste après la sortie du tapis, un cran plus loin que {@link #caseDeSortie},
     *  ou {@code null} sans tapis. */
    @Nullable
    public BlockPos caseDuBout(BlockPos ancrage, Direction face)
    {
        return tapis == null ? null : caseA(ancrage, face, tapis.sortie + 0.5);
    }

    /** La case juste après l'entrée du tapis, ou {@code null} sans tapis. */
    @Nullable
    public BlockPos caseDEntree(BlockPos ancrage, Direction face)
    {
        return tapis == null ? null : caseA(ancrage, face, tapis.entree + 0.5);
    }

    /** La case au point {@code x} de l'axe de l'emprise, en absolu. */
    public BlockPos caseLocale(BlockPos ancrage, Direction face, double x)
    {
        return caseA(ancrage, face, x);
    }

    private static BlockPos caseA(BlockPos ancrage, Direction face, double x)
    {
        // Le point est pris au milieu de la case en y et en z avant de tourner.
        Vec3 p = tourner(new Vec3(x, 0.5, 0.5), face);
        // y is always the anchor's; only x and z come from the rotated point. For example, x =
        // -0.5 facing east rotates to (0.5, 0.5, -0.5), giving offset (0, 0, -1).
        return ancrage.m_7918_(Mth.m_14107_(p.f_82479_), 0, Mth.m_14107_(p.f_82481_));
    }

    /** Le point de la borne en coordonnées monde, tourné vers la face donnée, ou {@code null}
     *  si la machine n'en a pas. */
    @Nullable
    public Vec3 borne(BlockPos ancrage, Direction face)
    {
        if (borne == null)
        {
            return null;
        }
        // The point is rotated in anchor-relative cells, then shifted by the anchor's coordinates
        // into world space.
        return tourner(borne, face).m_82520_(ancrage.m_123341_(), ancrage.m_123342_(), ancrage.m_123343_());
    }
}
