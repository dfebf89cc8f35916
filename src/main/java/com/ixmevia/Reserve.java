package com.ixmevia;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/**
 * Une réserve de liquide : un seul contenu à la fois, jamais de mélange.
 * <p>
 * Les contenus sont des clés ({@code "eau"}, {@code "sirop:limez"}, {@code "soda:cola"}).
 */
public final class Reserve {

    public static final String EAU = "eau";

    public static final String EAU_PURE = "eau_pure";

    private final int capacite;
    /**
     * An empty string means no contents, and it is restored whenever the quantity drops to zero.
     */
    private String contenu = "";
    private int quantite;

    public Reserve(int capacite) {
        this.capacite = capacite;
    }

    public static String sirop(Parfum p) {
        return "sirop:" + p.id();
    }

    public static String soda(Parfum p) {
        return "soda:" + p.id();
    }

    public int capacite() {
        return this.capacite;
    }

    public int quantite() {
        return this.quantite;
    }

    public String contenu() {
        return this.contenu;
    }

    public boolean vide() {
        return this.quantite <= 0;
    }

    public int place() {
        return this.capacite - this.quantite;
    }

    /** Le parfum de la réserve, ou {@code null} si elle est vide ou sans parfum reconnu. */
    public @Nullable Parfum parfum() {
        return this.vide() ? null : Parfum.duLiquide(this.contenu);
    }

    /** Contient-elle, ou peut-elle accueillir, ce liquide? */
    public boolean accepte(String liquide) {
        return this.vide() || this.contenu.equals(liquide);
    }

    /** Le remplissage, de 0 à 1, pour les jauges. */
    public float niveau() {
        // A zero capacity reads as empty instead of dividing by zero. For example, 250 out of 1000
        // gives 0.25.
        return this.capacite == 0 ? 0F : (float) this.quantite / this.capacite;
    }

    /**
     * Verse {@code combien} de ce liquide; rend la part absorbée (0 si le liquide n'a pas sa place).
     * <p><b>Retourne la part absorbée, pas le reste.</b>
     */
    public int remplir(String liquide, int combien) {
        // Zero or negative amounts are refused, and so is a liquid different from the current
        // contents.
        if (combien <= 0 || !this.accepte(liquide)) return 0;
        // For example, a capacity of 1000 holding 800 takes 200 out of a pour of 500. The contents
        // key is set only if something went in.
        int pris = Math.min(combien, this.place());
        if (pris > 0) {
            this.contenu = liquide;
            this.quantite += pris;
        }
        return pris;
    }

    /** Retire jusqu'à {@code combien}; rend la quantité retirée. */
    public int tirer(int combien) {
        int tire = Math.min(combien, this.quantite);
        this.quantite -= tire;
        if (this.quantite <= 0) {
            this.quantite = 0;
            this.contenu = "";
        }
        return tire;
    }

    public CompoundTag sauver() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("contenu", this.contenu);
        tag.m_128405_("quantite", this.quantite);
        return tag;
    }

    public void charger(CompoundTag tag) {
        this.contenu = tag.m_128461_("contenu");
        // The loaded quantity is clamped between 0 and the capacity, so the reserve never reports
        // more than it can hold.
        this.quantite = Math.max(0, Math.min(this.capacite, tag.m_128451_("quantite")));
        if (this.quantite == 0) {
            this.contenu = "";
        }
    }

}
