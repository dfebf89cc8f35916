// Stand-in for the JEI API's mezz.jei.api.gui.drawable.IDrawable: something JEI draws (icons).
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();

    int getHeight();
}
