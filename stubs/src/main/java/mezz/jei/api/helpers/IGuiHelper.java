// Stand-in for the JEI API's mezz.jei.api.helpers.IGuiHelper: builds drawables.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.level.ItemLike;

public interface IGuiHelper {
    /** A 16x16 drawable of the item, e.g. a category icon. */
    IDrawable createDrawableItemLike(ItemLike item);
}
