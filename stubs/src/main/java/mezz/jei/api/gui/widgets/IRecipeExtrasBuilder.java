// Stand-in for the JEI API's mezz.jei.api.gui.widgets.IRecipeExtrasBuilder: adds arrows and text to a recipe.
package mezz.jei.api.gui.widgets;

import java.util.List;

import net.minecraft.network.chat.FormattedText;

public interface IRecipeExtrasBuilder {
    void addRecipeArrow(int x, int y);

    /** Text wrapped to maxWidth, cut at maxHeight. */
    ITextWidget addText(List<FormattedText> text, int maxWidth, int maxHeight);
}
