// Stand-in of the game's crafting grid of a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final int largeur, hauteur;

    /**
     * The menu is ignored, whereas the game notifies it of grid changes so that the result is
     * updated.
     */
    public TransientCraftingContainer(AbstractContainerMenu menu, int largeur, int hauteur) {
        super(largeur * hauteur);
        this.largeur = largeur;
        this.hauteur = hauteur;
    }

    @Override
    public int getWidth() {
        return largeur;
    }

    @Override
    public int getHeight() {
        return hauteur;
    }
}
