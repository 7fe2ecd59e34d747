// Stand-in of the game's key binding: the key code it is bound to.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public class KeyMapping {
    private final int touche;

    public KeyMapping(int touche) {
        this.touche = touche;
    }

    public int touche() {
        return touche;
    }

    public boolean matches(KeyEvent event) {
        return event.key() == touche;
    }
}
