/*
 * Describes one JEI recipe category whose recipes are Etape records. setRecipe puts one input slot
 * per ingredient list along the top row, followed by a single output slot. createRecipeExtras then
 * adds the arrow between them and writes the notes as text underneath.
 */
package com.ixmevia.jei;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Une catégorie JEI par étape de la chaîne. Une recette = un lot : [entrées] → sortie. */
final class CategorieSoda extends AbstractRecipeCategory<CategorieSoda.Etape> {
    /** Une étape : les ingrédients d'un lot, sa sortie et les lignes de détail affichées dessous. */
    record Etape(List<List<ItemStack>> entrees, ItemStack sortie, List<Component> notes) {
    }

    private static final int LARGEUR = 130;
    private static final int HAUTEUR = 54;

    /**
     * The id is both the recipe type path under the morefood_soda namespace and the suffix of the
     * title key, so each category needs its own id.
     */
    CategorieSoda(IGuiHelper aide, String id, ItemLike icone) {
        super(RecipeType.create("morefood_soda", id, Etape.class),
                Component.m_237115_("jei.morefood_soda." + id),
                aide.createDrawableItemLike(icone),
                LARGEUR, HAUTEUR);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder constructeur, Etape etape, IFocusGroup foyers) {
        // Input slots step 19 pixels, so four lists sit at x = 1, 20, 39 and 58, left of the arrow
        // at 81 and the output at 110.
        int x = 1;
        for (var ingredients : etape.entrees()) {
            constructeur.addInputSlot(x, 1)
                    .setStandardSlotBackground()
                    .addItemStacks(ingredients);
            x += 19;
        }
        constructeur.addOutputSlot(110, 1)
                .setOutputSlotBackground()
                .addItemStack(etape.sortie());
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder extras, Etape etape, IFocusGroup foyers) {
        extras.addRecipeArrow(81, 1);
        // The text box starts at y = 22 and is 32 high, ending at 54, the full height; notes are
        // handed over as an unmodifiable copy.
        extras.addText(List.copyOf(etape.notes()), LARGEUR, 32).setPosition(0, 22).setColor(0xFF404040);
    }
}
