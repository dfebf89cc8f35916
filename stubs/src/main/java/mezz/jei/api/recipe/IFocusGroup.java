// Stand-in for the JEI API's mezz.jei.api.recipe.IFocusGroup: what the player looked up (the stand-in has none,
// and nothing asks).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
