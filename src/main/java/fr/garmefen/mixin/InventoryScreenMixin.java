/*
 * Replaces the call that draws the player in the inventory background: the entity is drawn lower
 * and smaller, then, when the client knows the player's prestige, a scaled label is centered in
 * the strip freed above it. Only the sign of the value decides the colour, ROUGE for negative,
 * ENCRE otherwise.
 */
package fr.garmefen.mixin;

import fr.garmefen.client.PrestigeClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Transforme le portrait du joueur dans l'inventaire en « avis de recherche » :
 * le joueur est descendu et rétréci pour laisser un en-tête, où s'affiche son
 * prestige, en rouge si négatif.
 * <p>
 * Implémenté par redirection de l'appel
 * {@link InventoryScreen#extractEntityInInventoryFollowsMouse}.
 */
@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin {

    private static final int ENTETE = 11;       // décalage vertical du portrait (px)
    private static final float ECHELLE = 0.7f;  // taille du texte de prestige

    private static final int ENCRE = 0xFF3A2412;
    private static final int ROUGE = 0xFF961414;

    @Redirect(method = "extractBackground", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/inventory/InventoryScreen;extractEntityInInventoryFollowsMouse(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIIIIFFFLnet/minecraft/world/entity/LivingEntity;)V"))
    private void garmefen$cadreAvisDeRecherche(GuiGraphicsExtractor graphics,
            int x0, int y0, int x1, int y1, int taille, float zoom, float sourisX, float sourisY,
            LivingEntity entite) {
        // The top edge moves down by ENTETE and the size is scaled by 26/30 with integer division;
        // e.g. size 30 → 26, size 25 → 21.
        InventoryScreen.extractEntityInInventoryFollowsMouse(graphics, x0, y0 + ENTETE, x1, y1,
                taille * 26 / 30, zoom, sourisX, sourisY, entite);

        if (!PrestigeClient.connu()) {
            return;
        }
        int v = PrestigeClient.valeur();
        // Only positive values get a '+'; e.g. « Prestige : +12 », « Prestige : 0 », « Prestige :
        // -3 ».
        String texte = "Prestige : " + (v > 0 ? "+" : "") + v;
        Font police = Minecraft.getInstance().font;
        float cx = (x0 + x1) / 2f;
        graphics.pose().pushMatrix();
        // Translating before scaling keeps the −width/2 offset centered on cx after scaling; push
        // and pop keep the transform from reaching later drawing.
        graphics.pose().translate(cx, y0 + 2.5f);
        graphics.pose().scale(ECHELLE, ECHELLE);
        graphics.text(police, texte, -police.width(texte) / 2, 0, v < 0 ? ROUGE : ENCRE, false);
        graphics.pose().popMatrix();
    }
}
