package com.ixmevia;

import com.mojang.serialization.Codec;
import com.morecubic.port1201.ByteBufCodecs;
import com.morecubic.port1201.StreamCodec;

import io.netty.buffer.ByteBuf;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;

/** Les six parfums du Soda.
 *  Les ids bâtissent les clés de traduction et les clés sérialisées. */
public enum Parfum implements StringRepresentable {

    /**
     * Declaration order is part of the format. The network codec sends the ordinal and the menus
     * send ordinal + 1, so reordering or inserting a flavour changes what both sides read. Each
     * tag combination must stay unique, because recette returns the first match.
     */
    COLA("cola", "COLA", 0x4A2610, true, true, false, Arome.COLA),
    COLA_ZERO("cola_zero", "ZERO", 0x4A2610, true, false, false, Arome.COLA),
    LIMEZ("limez", "LIMEZ", 0x86C83A, false, false, false, Arome.CITRON_VERT),
    AGRUMZ("agrumz", "AGRUMZ", 0xF2D23A, false, false, false, Arome.ORANGE),
    BLUE_ENERGY("blue_energy", "BLUE", 0xF5A21E, true, true, true, Arome.AUCUN),
    GREEN_ENERGY("green_energy", "GREEN", 0xF5A21E, true, true, false, Arome.AUCUN);

    /**
     * Saved data uses the id, not the ordinal.
     */
    public static final Codec<Parfum> CODEC = StringRepresentable.m_216439_(Parfum::values);
    /**
     * The index maps back only if both sides share the same declaration order.
     */
    public static final StreamCodec<ByteBuf, Parfum> STREAM_CODEC =
            ByteBufCodecs.idMapper(i -> values()[i], Parfum::ordinal);

    private final String id;
    private final String court;
    private final int couleur;
    private final boolean cafeine;
    private final boolean sucre;
    private final boolean taurine;
    private final Arome arome;

    Parfum(String id, String court, int couleur, boolean cafeine, boolean sucre, boolean taurine, Arome arome) {
        this.id = id;
        this.court = court;
        this.couleur = couleur;
        this.cafeine = cafeine;
        this.sucre = sucre;
        this.taurine = taurine;
        this.arome = arome;
    }

    /** L'id du parfum, utilisé dans les clés. */
    public String id() {
        return this.id;
    }

    /** Le nom court. */
    public String court() {
        return this.court;
    }

    /** La couleur, en RVB. */
    public int couleur() {
        return this.couleur;
    }

    public boolean cafeine() {
        return this.cafeine;
    }

    public boolean sucre() {
        return this.sucre;
    }

    public boolean taurine() {
        return this.taurine;
    }

    public Arome arome() {
        return this.arome;
    }

    /** Le nom traduit du parfum. */
    public Component nom() {
        return Component.m_237115_("parfum.morefood_soda." + this.id);
    }

    public Item canette() {
        return Soda.SODAS.get(this).get();
    }

    @Override
    public String m_7912_() {
        return this.id;
    }

    /** La recette qui donne cet exact assemblage d'étiquettes, s'il en existe une. */
    public static @Nullable Parfum recette(boolean cafeine, boolean sucre, boolean taurine, Arome arome) {
        for (Parfum p : values()) {
            // All four tags are compared. For example, LIMEZ and AGRUMZ differ only by their
            // aroma.
            if (p.cafeine == cafeine && p.sucre == sucre && p.taurine == taurine && p.arome == arome) {
                return p;
            }
        }
        return null;
    }

    /** Le parfum à l'id donné, ou {@code null}. */
    public static @Nullable Parfum depuis(String id) {
        for (Parfum p : values()) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** Le parfum d'un liquide ({@code "soda:limez"}) d'après l'id qui suit les deux-points, ou {@code null}. */
    public static @Nullable Parfum duLiquide(String liquide) {
        // The string is cut at the first colon. "soda:limez" gives LIMEZ, "eau" has no colon and
        // gives null, and an unknown id after the colon also gives null.
        int deux = liquide.indexOf(':');
        return deux < 0 ? null : depuis(liquide.substring(deux + 1));
    }

}
