// Stand-in of the client's screen layers: the screen shown and the layers pushed over it. Opening
// and closing are printed as "[player] (client) ...".
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft client;
    private final Deque<Screen> couches = new ArrayDeque<>();

    public Gui(Minecraft client) {
        this.client = client;
    }

    public Screen screen() {
        return couches.peek();
    }

    /** Replaces every layer by this screen (none closes them all). */
    public void setScreen(Screen ecran) {
        while (!couches.isEmpty()) couches.pop().removed();
        if (ecran == null) {
            dire("ecran ferme");
            return;
        }
        pushScreenLayer(ecran);
    }

    public void pushScreenLayer(Screen ecran) {
        couches.push(ecran);
        ecran.init(client, 480, 360);
        dire("ecran ouvert : " + ecran.getTitle().getString());
    }

    public void popScreenLayer() {
        if (couches.isEmpty()) return;
        couches.pop().removed();
        dire(couches.isEmpty() ? "ecran ferme" : "ecran : " + couches.peek().getTitle().getString());
    }

    private void dire(String texte) {
        System.out.println("[" + client.joueur.getScoreboardName() + "] (client) " + texte);
    }
}
