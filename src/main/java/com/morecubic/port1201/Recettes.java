package com.morecubic.port1201;

import java.util.Optional;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/** Chercher une recette dans le gestionnaire de l'hôte. */
public final class Recettes {

    private Recettes() {
    }

    /** La première recette du type qui accepte cette grille, tenue comme dans les versions récentes. */
    public static <T extends Recipe<CraftingContainer>> Optional<RecipeHolder<T>> getRecipeFor(
            RecipeManager gestionnaire, RecipeType<T> type, CraftingInput entree, Level monde) {
        return gestionnaire.m_44015_(type, entree, monde).map(RecipeHolder::new);
    }

    /** Une recette trouvée. */
    public record RecipeHolder<T>(T value) {
    }
}
