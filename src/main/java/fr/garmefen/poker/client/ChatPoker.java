/*
 * A chat screen opened on top of the poker table that swallows the keystroke which opened it and
 * closes itself on Enter with an empty input. The opening time is taken once, at construction.
 * Only the first character typed is compared to it, and a flag sends every later character to the
 * normal chat handling.
 */
package fr.garmefen.poker.client;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

/**
 * Écran de discussion minimal pour le jeu de cartes. Seules deux choses sont gérées :
 * <ul>
 *   <li>le premier caractère reçu est ignoré s'il arrive moins de 200 ms après
 *       l'ouverture (c'est la touche qui vient d'ouvrir le chat) ;</li>
 *   <li>Entrée referme le chat quand la saisie est vide.</li>
 * </ul>
 */
class ChatPoker extends ChatScreen {
    /**
     * Set when the screen object is built, so the 200 ms window counts from construction, not from
     * display.
     */
    private final long ouverture = System.currentTimeMillis();
    private boolean caractereIgnore;

    ChatPoker(String initial) {
        super(initial, false, false);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!caractereIgnore) {
            caractereIgnore = true;
            // Seul le tout premier caractère est examiné : s'il suit de près
            // l'ouverture, c'est la frappe de la touche d'ouverture.
            if (System.currentTimeMillis() - ouverture < 200) {
                return true;
            }
        }
        return super.charTyped(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!event.isConfirmation()) {
            return super.keyPressed(event);
        }
        boolean r = super.keyPressed(event);
        // Entrée sur une saisie vide = fermeture du chat.
        if (input.getValue().isEmpty()) {
            exitReason = ChatScreen.ExitReason.DONE;
            if (minecraft.gui.screen() == this) {
                minecraft.gui.popScreenLayer();
            }
        }
        return r;
    }
}
