/*
 * Registers the soda production chain with JEI. registerCategories builds six CategorieSoda
 * instances and keeps them in fields. registerRecipes fills them with Etape records built from
 * Parfum.values() and MachineBlockEntity constants. registerRecipeCatalysts attaches machine items
 * to their recipe types, so both later methods rely on the categories already existing. Helpers
 * look up machine items by id, turn tags into stacks, and format tick counts as seconds, with
 * numbers passed as arguments to keys prefixed jei.morefood_soda.
 */
package com.ixmevia.jei;

import com.ixmevia.Arome;
import com.ixmevia.CanettesBlock;
import com.ixmevia.MachineBlockEntity;
import com.ixmevia.PackItem;
import com.ixmevia.Parfum;
import com.ixmevia.Soda;
import com.ixmevia.client.SiropScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

/** Enregistre les catégories JEI (une par étape), toutes les recettes, les catalyseurs
 * (les machines) et les descriptions des objets-clés. Chargé seulement si JEI l'est. */
@JeiPlugin
public final class JeiSoda implements IModPlugin {
    /**
     * The four line machines, each registered below as a catalyst of the mise-en-canette category.
     */
    private static final String[] LIGNE = {
            "soda_06_lavage_canettes", "soda_07_remplissage", "soda_08_sertissage", "soda_09_etiquetage"
    };

    /**
     * These six fields are assigned in registerCategories and read by registerRecipes and
     * registerRecipeCatalysts; they are null until registerCategories has run.
     */
    private CategorieSoda synthese;
    private CategorieSoda sirop;
    private CategorieSoda fabrication;
    private CategorieSoda miseEnCanette;
    private CategorieSoda conditionnement;
    private CategorieSoda palettisation;

    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("morefood_soda", "jei");
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registre) {
        // Aucune propriété d'écran fournie pour l'écran du sirop.
        registre.addGuiScreenHandler(SiropScreen.class, ecran -> null);
    }

    /**
     * Each category's icon is a machine item found by id; the six ids passed here differ because
     * each becomes a recipe type path.
     */
    @Override
    public void registerCategories(IRecipeCategoryRegistration registre) {
        IGuiHelper aide = registre.getJeiHelpers().getGuiHelper();
        synthese = new CategorieSoda(aide, "synthese", machine("soda_14_synthese_cafeine"));
        sirop = new CategorieSoda(aide, "sirop", machine("soda_02_preparation_sirop"));
        fabrication = new CategorieSoda(aide, "fabrication", machine("soda_05_fabrication_canettes"));
        miseEnCanette = new CategorieSoda(aide, "mise_en_canette", machine("soda_07_remplissage"));
        conditionnement = new CategorieSoda(aide, "conditionnement", machine("soda_10_conditionnement"));
        palettisation = new CategorieSoda(aide, "palettisation", machine("soda_11_emballage_palettisation"));
        registre.addRecipeCategories(synthese, sirop, fabrication, miseEnCanette, conditionnement, palettisation);
    }

    @Override
    public void registerRecipes(IRecipeRegistration registre) {
        // secondes(DUREE_SYNTHESE) gives "8.0". Both values are only placeholders of the translated line.
        Component dureeCourant = texte("duree_courant", secondes(MachineBlockEntity.DUREE_SYNTHESE),
                MachineBlockEntity.FE_SYNTHESE);

        // Synthèse : charbon ou poudre + poudre d'os + fiole → caféine ou taurine.
        registre.addRecipes(synthese.getRecipeType(), List.of(
                etape(List.of(piles(1, Items.f_42413_, Items.f_42414_), piles(1, Items.f_42499_), piles(1, Items.f_42590_)),
                        new ItemStack(Soda.CAFEINE.get()), dureeCourant),
                etape(List.of(piles(1, Items.f_42403_), piles(1, Items.f_42499_), piles(1, Items.f_42590_)),
                        new ItemStack(Soda.TAURINE.get()), dureeCourant)));

        // Filled in one pass over Parfum.values(), so each flavour adds exactly one syrup, one
        // filling and one packing recipe.
        List<CategorieSoda.Etape> sirops = new ArrayList<>();
        List<CategorieSoda.Etape> canettes = new ArrayList<>();
        List<CategorieSoda.Etape> cartons = new ArrayList<>();
        // Passed only as the second placeholder value of the water note, after LOT_SIROP.
        int parLot = 16;
        for (Parfum p : Parfum.values()) {
            // Ingrédients du sirop selon le parfum.
            List<List<ItemStack>> ingredients = new ArrayList<>();
            // Three flag-driven inputs plus the fruit list give at most four input lists, which
            // fit the four slots before the arrow.
            if (p.cafeine()) ingredients.add(piles(1, Soda.CAFEINE.get()));
            if (p.sucre()) ingredients.add(piles(1, Items.f_42501_));
            if (p.taurine()) ingredients.add(piles(1, Soda.TAURINE.get()));
            List<Component> notes = new ArrayList<>();
            notes.add(texte("eau", MachineBlockEntity.LOT_SIROP, parLot));
            // Flavours whose aroma is Arome.AUCUN get neither a fruit slot nor an aroma note.
            if (p.arome() != Arome.AUCUN) {
                List<ItemStack> fruits = fruits(p.arome());
                // When the aroma tag yields no stacks, the recipe shows an arome_absent note
                // instead of an empty slot; the key is the enum name lower-cased, so CITRON_VERT
                // gives arome.citron_vert.
                if (fruits.isEmpty()) {
                    notes.add(texte("arome_absent", texte("arome." + p.arome().name().toLowerCase(Locale.ROOT))));
                } else {
                    ingredients.add(fruits);
                }
            }
            notes.add(texte("duree_courant", secondes(MachineBlockEntity.DUREE_SIROP), MachineBlockEntity.FE_SIROP));
            sirops.add(new CategorieSoda.Etape(ingredients, new ItemStack(p.canette()), notes));

            // Filling turns one empty can into the flavour's can; the note carries DOSE and the
            // flavour's name as values.
            canettes.add(etape(List.of(piles(1, Soda.CANETTE_VIDE.get())), new ItemStack(p.canette()),
                    texte("ligne", MachineBlockEntity.DOSE, p.nom())));

            // Packing takes PackItem.CANETTES cans of this flavour in one slot and yields the
            // flavour's pack looked up in Soda.PACKS.
            cartons.add(etape(List.of(piles(PackItem.CANETTES, p.canette())), new ItemStack(Soda.PACKS.get(p).get()),
                    texte("duree_courant", secondes(MachineBlockEntity.DUREE_CONDITIONNEMENT),
                            MachineBlockEntity.FE_CONDITIONNEMENT)));
        }
        registre.addRecipes(sirop.getRecipeType(), sirops);
        registre.addRecipes(miseEnCanette.getRecipeType(), canettes);
        registre.addRecipes(conditionnement.getRecipeType(), cartons);

        // La fabrication des canettes n'est montrée que si une plaque de fer est connue.
        List<ItemStack> plaques = plaques();
        // With no plate known, the fabrication category gets no recipe, although its catalyst is
        // still registered below.
        if (!plaques.isEmpty()) {
            // Every known plate is an alternative of the single input slot, and one plate yields
            // CANETTES_PAR_PLAQUE empty cans.
            registre.addRecipes(fabrication.getRecipeType(), List.of(
                    etape(List.of(plaques), new ItemStack(Soda.CANETTE_VIDE.get(), MachineBlockEntity.CANETTES_PAR_PLAQUE),
                            texte("presse", MachineBlockEntity.FE_PAR_CANETTE))));
        }

        // A single palettisation recipe whose one slot cycles through every pack, each as a stack
        // of PACKS_PAR_PALETTE.
        List<ItemStack> tousLesCartons = Soda.PACKS.values().stream()
                .map(carton -> new ItemStack(carton.get(), MachineBlockEntity.PACKS_PAR_PALETTE)).toList();
        registre.addRecipes(palettisation.getRecipeType(), List.of(
                etape(List.of(tousLesCartons), new ItemStack(machine("soda_12_palette_cartons")),
                        texte("palette", MachineBlockEntity.PACKS_PAR_PALETTE))));

        // Descriptions des objets-clés (page d'information de JEI).
        registre.addItemStackInfo(
                Soda.PACKS.values().stream().map(carton -> new ItemStack(carton.get())).toList(),
                texte("info.carton", PackItem.CANETTES));
        // All soda items share one info page, which receives CanettesBlock.MAXIMUM as its value.
        registre.addItemStackInfo(
                Soda.SODAS.values().stream().map(soda -> new ItemStack(soda.get())).toList(),
                texte("info.canette", CanettesBlock.MAXIMUM));
        // These four machines belong to no category registered here, so they get only an info
        // page.
        registre.addItemStackInfo(new ItemStack(machine("soda_00_pompe_eau")), texte("info.pompe"));
        registre.addItemStackInfo(new ItemStack(machine("soda_01_traitement_eau")), texte("info.traitement"));
        registre.addItemStackInfo(new ItemStack(machine("soda_03_carbonatation")), texte("info.carbonatation"));
        registre.addItemStackInfo(new ItemStack(machine("soda_04_stockage_boisson")), texte("info.stockage"));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registre) {
        // Both synthesis machines are catalysts of the single synthese category, which holds the
        // caffeine and the taurine recipes together.
        registre.addRecipeCatalyst(machine("soda_14_synthese_cafeine"), synthese.getRecipeType());
        registre.addRecipeCatalyst(machine("soda_15_synthese_taurine"), synthese.getRecipeType());
        registre.addRecipeCatalyst(machine("soda_02_preparation_sirop"), sirop.getRecipeType());
        registre.addRecipeCatalyst(machine("soda_05_fabrication_canettes"), fabrication.getRecipeType());
        // Every machine in LIGNE shows the same filling recipes.
        for (String id : LIGNE) {
            registre.addRecipeCatalyst(machine(id), miseEnCanette.getRecipeType());
        }
        registre.addRecipeCatalyst(machine("soda_10_conditionnement"), conditionnement.getRecipeType());
        registre.addRecipeCatalyst(machine("soda_11_emballage_palettisation"), palettisation.getRecipeType());
    }

    /**
     * Resolves an id in the morefood_soda namespace; every machine item used in this class is
     * found this way.
     */
    private static Item machine(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("morefood_soda", id));
    }

    private static List<ItemStack> piles(int combien, Item... objets) {
        // Builds one stack per item, all with the same count, as the cycling alternatives of one
        // slot; piles(1, a, b) gives two stacks of one.
        return Arrays.stream(objets).map(objet -> new ItemStack(objet, combien)).toList();
    }

    /** Les fruits du tag d'arôme correspondant. */
    private static List<ItemStack> fruits(Arome arome) {
        // Any aroma other than COLA and CITRON_VERT maps to the orange tag; the only caller passes
        // aromas other than AUCUN.
        String nom = switch (arome) {
            case COLA -> "cola";
            case CITRON_VERT -> "citron_vert";
            default -> "orange";
        };
        // Reads the tag morefood_soda:aromes/<name> and wraps the resulting array as a fixed-size
        // list.
        return Arrays.asList(Ingredient.m_204132_(TagKey.m_203882_(Registries.f_256913_,
                new ResourceLocation("morefood_soda", "aromes/" + nom))).m_43908_());
    }

    /** Les plaques de fer que la presse pressera : celles de Moreindustry d'abord, puis celles
     * des autres mods via le tag commun. Vide si aucune n'existe dans la partie. */
    private static List<ItemStack> plaques() {
        List<ItemStack> plaques = new ArrayList<>();
        // The Moreindustry plate is added first when that item id is present in the registry.
        BuiltInRegistries.f_257033_.m_6612_(new ResourceLocation("moreindustry_workshop", "plaque_de_fer"))
                .ifPresent(item -> plaques.add(new ItemStack(item)));
        for (ItemStack p : Ingredient.m_204132_(TagKey.m_203882_(Registries.f_256913_,
                new ResourceLocation("c", "plates/iron"))).m_43908_()) {
            // A tag stack is appended only if no stack already listed matches it through m_150930_
            // with its m_41720_, so a plate that also carries the tag appears once and stays
            // first.
            if (plaques.stream().noneMatch(deja -> deja.m_150930_(p.m_41720_()))) plaques.add(p);
        }
        return plaques;
    }

    private static CategorieSoda.Etape etape(List<List<ItemStack>> entrees, ItemStack sortie, Component... notes) {
        // List.of rejects null elements, so every note passed here must be non-null; with no notes
        // the list is empty.
        return new CategorieSoda.Etape(entrees, sortie, List.of(notes));
    }

    private static Component texte(String cle, Object... valeurs) {
        // Every key gets the jei.morefood_soda. prefix, and the values are passed along in order
        // as its arguments.
        return Component.m_237110_("jei.morefood_soda." + cle, valeurs);
    }

    /** Un temps en ticks, en secondes lisibles (1 seconde = 20 ticks). */
    private static String secondes(int ticks) {
        // Locale.ROOT keeps a dot as the separator on any system; 30 ticks gives 30 / 20.0 = 1.5,
        // printed as "1.5", and 25 ticks (1.25) rounds half-up to "1.3".
        return String.format(Locale.ROOT, "%.1f", ticks / 20.0f);
    }
}
