// Stand-in host example, the player's client side: what the player does on the open screen.
// "ecran" prints what the screen would draw, "bouton <label>" presses the visible button whose
// label starts so, "souris <x> <y>" clicks there, "touche chat|commande|entree|echap" presses
// that key ("touche inventaire" opens the inventory, as E does) and "tape <text>" types the text.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.server.level.ServerPlayer;

final class ActionsClient {
    private ActionsClient() {
    }

    /** Plays the client action; false when the first word is none. */
    static boolean jouer(ServerPlayer p, String texte) {
        String[] a = texte.split(" ", 2);
        if (!java.util.Set.of("ecran", "bouton", "souris", "touche", "tape").contains(a[0])) return false;
        Minecraft mc = Minecraft.de(p);
        Minecraft avant = Minecraft.courant;
        Minecraft.courant = mc;
        try {
            if (texte.equals("touche inventaire")) {
                mc.gui.setScreen(new InventoryScreen(p));
                return true;
            }
            Screen ecran = mc.gui.screen();
            if (ecran == null) {
                Actions.dire("aucun ecran ouvert");
                return true;
            }
            switch (a[0]) {
                case "ecran" -> {
                    GuiGraphicsExtractor g = new GuiGraphicsExtractor();
                    ecran.extractRenderState(g, 0, 0, 0);
                    Actions.dire("ecran " + ecran.getTitle().getString() + " : " + String.join(" | ", g.textes.stream()
                            .map(t -> g.couleurs.containsKey(t) ? t + String.format(" (#%06X)", g.couleurs.get(t) & 0xFFFFFF) : t).toList()));
                }
                case "bouton" -> {
                    for (Button b : ecran.boutons()) {
                        if (b.visible && b.getMessage().getString().startsWith(a[1])) {
                            if (b.active) b.onPress();
                            else Actions.dire("bouton inactif");
                            return true;
                        }
                    }
                    Actions.dire("aucun bouton " + a[1]);
                }
                case "souris" -> {
                    String[] xy = a[1].split(" ");
                    ecran.mouseClicked(new MouseButtonEvent(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]), 0), false);
                }
                case "touche" -> ecran.keyPressed(new KeyEvent(switch (a[1]) {
                    case "chat" -> mc.options.keyChat.touche();
                    case "commande" -> mc.options.keyCommand.touche();
                    case "entree" -> KeyEvent.ENTREE;
                    default -> KeyEvent.ECHAP;
                }, 0, 0));
                default -> a[1].codePoints().forEach(c -> ecran.charTyped(new CharacterEvent(c, 0)));
            }
            return true;
        } finally {
            Minecraft.courant = avant;
        }
    }
}
