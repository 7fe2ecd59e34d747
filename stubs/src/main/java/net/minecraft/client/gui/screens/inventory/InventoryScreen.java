// Stand-in of the game's inventory screen: its background frames the player's portrait at the
// left of the grid; nothing is drawn, the portrait is listed among the screen's texts with its
// frame and size.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends Screen {
    private final Player joueur;

    public InventoryScreen(Player joueur) {
        super(Component.literal("Inventaire"));
        this.joueur = joueur;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        extractBackground(g, mouseX, mouseY, partialTick);
        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    protected void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        int x = (width - 176) / 2, y = (height - 166) / 2;
        extractEntityInInventoryFollowsMouse(g, x + 26, y + 8, x + 75, y + 78, 30, 0.0625F, mouseX, mouseY, joueur);
    }

    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, int taille,
            float zoom, float sourisX, float sourisY, LivingEntity entite) {
        g.textes.add("(portrait en " + x0 + "," + y0 + " taille " + taille + ")");
    }
}
