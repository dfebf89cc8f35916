// The stand-in's own (JEI's runtime is not stood in class by class): finds the @JeiPlugin classes of the
// mods, calls their registrations with recording registrations, lays out every recipe through its
// category, and keeps what it recorded in static fields for tests.
package mezz.jei.library;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.handlers.IScreenHandler;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.gui.widgets.ITextWidget;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.server.packs.resources.ResourceScan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.fml.loading.StandInLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StandInJeiRuntime {
    private static final Logger LOGGER = LoggerFactory.getLogger("JEI");

    /** A recorded slot: its place and stacks (role and background are not kept). */
    public static final class Slot implements IRecipeSlotBuilder {
        public final int x;
        public final int y;
        public final List<ItemStack> stacks = new ArrayList<>();

        Slot(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> list) {
            stacks.addAll(list);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setStandardSlotBackground() {
            return this;
        }

        @Override
        public IRecipeSlotBuilder setOutputSlotBackground() {
            return this;
        }
    }

    /** A recorded text widget: its lines (size, place and colour are not kept). */
    public static final class Text implements ITextWidget {
        public final List<FormattedText> lines;

        Text(List<FormattedText> lines) {
            this.lines = lines;
        }

        @Override
        public ITextWidget setPosition(int x, int y) {
            return this;
        }

        @Override
        public ITextWidget setColor(int color) {
            return this;
        }
    }

    /** One recipe as its category laid it out. */
    public record Layout(Object recipe, List<Slot> slots, List<int[]> arrows, List<Text> texts)
            implements IRecipeLayoutBuilder, IRecipeExtrasBuilder {
        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(x, y);
            slots.add(slot);
            return slot;
        }

        @Override
        public void addRecipeArrow(int x, int y) {
            arrows.add(new int[]{x, y});
        }

        @Override
        public ITextWidget addText(List<FormattedText> text, int maxWidth, int maxHeight) {
            // maxWidth and maxHeight are ignored, so lines are kept whole, whereas JEI wraps them
            // to the width and cuts them at the height.
            Text widget = new Text(List.copyOf(text));
            texts.add(widget);
            return widget;
        }
    }

    /** An item information page. */
    public record Info(List<ItemStack> stacks, List<Component> lines) {
    }

    private static final Map<RecipeType<?>, IRecipeCategory<?>> CATEGORIES = new LinkedHashMap<>();
    private static final Map<RecipeType<?>, List<Object>> RECIPES = new LinkedHashMap<>();
    public static final Map<RecipeType<?>, List<ItemStack>> CATALYSTS = new LinkedHashMap<>();
    public static final List<Info> INFOS = new ArrayList<>();
    public static final Map<RecipeType<?>, List<Layout>> LAYOUTS = new LinkedHashMap<>();
    /**
     * An empty focus group: JEI passes what the player looked up, so categories here always lay
     * out as if nothing was focused.
     */
    private static final IFocusGroup NO_FOCUS = new IFocusGroup() { };
    private static boolean started;

    private StandInJeiRuntime() {
    }

    /** Loads the plugins and lays out every recipe; runs once, after the mods' client setup. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        List<IModPlugin> plugins = new ArrayList<>();
        for (URL root : ResourceScan.roots("META-INF/mods.toml")) {
            for (Class<?> type : StandInLoader.classesAnnotated(root, JeiPlugin.class)) {
                try {
                    var constructor = type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    plugins.add((IModPlugin) constructor.newInstance());
                } catch (ReflectiveOperationException e) {
                    LOGGER.error("Cannot load JEI plugin {}", type.getName(), e);
                }
            }
        }
        Registrations registrations = new Registrations();
        plugins.forEach(p -> p.registerCategories(registrations));
        plugins.forEach(p -> p.registerRecipes(registrations));
        plugins.forEach(p -> p.registerRecipeCatalysts(registrations));
        plugins.forEach(p -> p.registerGuiHandlers(registrations));
        // Every registered category's recipes are laid out now, once each, into recording layouts,
        // whereas JEI builds a recipe's layout only when it is shown.
        CATEGORIES.forEach((type, category) -> {
            List<Object> recipes = RECIPES.getOrDefault(type, List.of());
            List<Layout> layouts = new ArrayList<>();
            LAYOUTS.put(type, layouts);
            for (Object recipe : recipes) {
                Layout layout = new Layout(recipe, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                layouts.add(layout);
                layOut(category, layout, recipe);
            }
            LOGGER.info("JEI category {} ({}): {} recipes", type.getUid(), category.getTitle().m_6111_(),
                    recipes.size());
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void layOut(IRecipeCategory<T> category, Layout layout, Object recipe) {
        category.setRecipe(layout, (T) recipe, NO_FOCUS);
        category.createRecipeExtras(layout, (T) recipe, NO_FOCUS);
    }

    /** Every registration JEI hands to plugins, recording into the static fields. */
    private static final class Registrations implements IRecipeCategoryRegistration, IRecipeRegistration,
            IRecipeCatalystRegistration, IGuiHandlerRegistration, IJeiHelpers, IGuiHelper {
        @Override
        public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
            for (IRecipeCategory<?> category : recipeCategories) {
                if (CATEGORIES.putIfAbsent(category.getRecipeType(), category) != null) {
                    throw new IllegalArgumentException("Duplicate JEI category " + category.getRecipeType());
                }
            }
        }

        @Override
        public IJeiHelpers getJeiHelpers() {
            return this;
        }

        @Override
        public IGuiHelper getGuiHelper() {
            return this;
        }

        @Override
        public IDrawable createDrawableItemLike(ItemLike item) {
            // Draws nothing, unlike JEI's helper, whose drawable renders the item's icon.
            return new IDrawable() { };
        }

        @Override
        public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
            RECIPES.computeIfAbsent(recipeType, k -> new ArrayList<>()).addAll(recipes);
        }

        @Override
        public void addItemStackInfo(ItemStack stack, Component... descriptionComponents) {
            addItemStackInfo(List.of(stack), descriptionComponents);
        }

        @Override
        public void addItemStackInfo(List<ItemStack> stacks, Component... descriptionComponents) {
            INFOS.add(new Info(List.copyOf(stacks), List.of(descriptionComponents)));
        }

        @Override
        public void addRecipeCatalyst(ItemLike catalyst, RecipeType<?>... recipeTypes) {
            for (RecipeType<?> type : recipeTypes) {
                CATALYSTS.computeIfAbsent(type, k -> new ArrayList<>()).add(new ItemStack(catalyst));
            }
        }

        /** Not kept: the stand-in shows no JEI overlay beside screens. */
        @Override
        public <T extends Screen> void addGuiScreenHandler(Class<T> guiClass, IScreenHandler<T> handler) {
        }
    }
}
