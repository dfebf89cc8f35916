// Stand-in for the JEI API's mezz.jei.api.gui.placement.IPlaceable: an element placed in a recipe layout.
package mezz.jei.api.gui.placement;

public interface IPlaceable<THIS extends IPlaceable<THIS>> {
    THIS setPosition(int x, int y);
}
