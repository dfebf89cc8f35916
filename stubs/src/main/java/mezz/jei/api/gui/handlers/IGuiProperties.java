// Stand-in for the JEI API's mezz.jei.api.gui.handlers.IGuiProperties: a screen's area as JEI sees it
// (no member is called in the stand-in).
package mezz.jei.api.gui.handlers;

public interface IGuiProperties {
}
