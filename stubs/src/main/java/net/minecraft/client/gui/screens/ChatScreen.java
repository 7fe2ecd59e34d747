// Stand-in of the game's chat screen: typed characters go to its input; Enter sends a non-empty
// input as the player's chat line (or command) and empties it, Escape closes the screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    protected final EditBox input = new EditBox();
    public ExitReason exitReason = ExitReason.INTERRUPTED;

    public ChatScreen(String initial, boolean unused1, boolean unused2) {
        super(Component.literal("Chat"));
        input.setValue(initial);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        input.insertText(Character.toString(event.codepoint()));
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!event.isConfirmation()) return super.keyPressed(event);
        String texte = input.getValue().strip();
        input.setValue("");
        if (!texte.isEmpty()) {
            net.minecraft.server.Hote.jouer(minecraft.joueur.server, minecraft.joueur.getScoreboardName() + " " + texte);
        }
        return true;
    }

    public enum ExitReason {
        INTERRUPTED, DONE, CLICK_OUTSIDE
    }
}
