// Stand-in for the JEI API's mezz.jei.api.gui.widgets.ITextWidget: lines of text in a recipe layout.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.placement.IPlaceable;

public interface ITextWidget extends IPlaceable<ITextWidget> {
    ITextWidget setColor(int color);
}
