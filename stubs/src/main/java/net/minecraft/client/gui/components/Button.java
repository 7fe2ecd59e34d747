// Stand-in of the game's button: its label, bounds, visibility and what a press does.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Its Builder offers only bounds, while the game's Button.Builder also sets pos, size, width and a
 * tooltip.
 */
public class Button {
    public boolean visible = true;
    public boolean active = true;
    private Component message;
    private final OnPress onPress;
    private final int x, y, largeur, hauteur;

    private Button(Component message, OnPress onPress, int x, int y, int largeur, int hauteur) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.largeur = largeur;
        this.hauteur = hauteur;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public boolean isMouseOver(double mx, double my) {
        return visible && mx >= x && mx < x + largeur && my >= y && my < y + hauteur;
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, largeur = 150, hauteur = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int largeur, int hauteur) {
            this.x = x;
            this.y = y;
            this.largeur = largeur;
            this.hauteur = hauteur;
            return this;
        }

        public Button build() {
            return new Button(message, onPress, x, y, largeur, hauteur);
        }
    }
}
