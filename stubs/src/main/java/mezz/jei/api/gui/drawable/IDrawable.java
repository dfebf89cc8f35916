// Stand-in for the JEI API's mezz.jei.api.gui.drawable.IDrawable: something JEI draws (icons; the stand-in
// draws none, so a drawable carries nothing).
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
