// Stand-in of the game's creative tab: a title, an icon and the items it lists; nothing is drawn.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTab {
    private final Component titre;
    private final Supplier<ItemStack> icone;
    private final DisplayItemsGenerator generateur;
    /** Items that mods add through the tab contents event. */
    public final List<ItemStack> ajouts = new ArrayList<>();

    private CreativeModeTab(Component titre, Supplier<ItemStack> icone, DisplayItemsGenerator generateur) {
        this.titre = titre;
        this.icone = icone;
        this.generateur = generateur;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return titre;
    }

    public ItemStack getIconItem() {
        return icone.get();
    }

    /** The items the tab lists. */
    public List<ItemStack> getDisplayItems() {
        // The list is rebuilt on each call and duplicate stacks are accepted, while the game
        // caches the contents and throws when a generator adds the same stack twice.
        List<ItemStack> l = new ArrayList<>();
        generateur.accept(new ItemDisplayParameters(), (Output) l::add);
        l.addAll(ajouts);
        return l;
    }

    /**
     * Carries none of the game's parameters, such as enabled features, operator permission or the
     * registry lookup.
     */
    public static final class ItemDisplayParameters {
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) {
            accept(new ItemStack(item.asItem()));
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output output);
    }

    public static final class Builder {
        private Component titre = Component.literal("");
        private Supplier<ItemStack> icone = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator generateur = (p, o) -> { };

        public Builder title(Component titre) {
            this.titre = titre;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icone) {
            this.icone = icone;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generateur) {
            this.generateur = generateur;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(titre, icone, generateur);
        }
    }
}
