// Stand-in of the game's screen: its size, font, buttons and input handling; nothing is drawn,
// the buttons' labels are listed where they would be drawn.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Handles only Escape, which always closes, and clicks on its buttons. The game's Screen also
 * checks shouldCloseOnEsc, moves focus with Tab and arrows, and passes clicks to every child
 * widget.
 */
public abstract class Screen {
    private final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Button> boutons = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Sets the screen up in this client at this size, then builds its widgets. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        boutons.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T bouton) {
        boutons.add(bouton);
        return bouton;
    }

    public List<Button> boutons() {
        return boutons;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public void removed() {
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean keyPressed(KeyEvent event) {
        if (event.isEscape()) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean charTyped(CharacterEvent event) {
        return false;
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (Button b : boutons) {
            if (b.active && b.isMouseOver(event.x(), event.y())) {
                b.onPress();
                return true;
            }
        }
        return false;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        for (Button b : boutons) {
            if (b.visible) g.textes.add("[" + b.getMessage().getString() + (b.active ? "" : " (inactif)") + "]");
        }
    }
}
