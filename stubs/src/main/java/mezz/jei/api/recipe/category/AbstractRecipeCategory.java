// Stand-in for the JEI API's mezz.jei.api.recipe.category.AbstractRecipeCategory: a category with fixed
// type and title (icon and size are not kept: the stand-in draws no JEI screens).
package mezz.jei.api.recipe.category;

import javax.annotation.Nullable;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.network.chat.Component;

public abstract class AbstractRecipeCategory<T> implements IRecipeCategory<T> {
    private final RecipeType<T> recipeType;
    private final Component title;

    public AbstractRecipeCategory(RecipeType<T> recipeType, Component title, @Nullable IDrawable icon, int width,
            int height) {
        this.recipeType = recipeType;
        this.title = title;
    }

    @Override
    public final RecipeType<T> getRecipeType() {
        return recipeType;
    }

    @Override
    public final Component getTitle() {
        return title;
    }
}
