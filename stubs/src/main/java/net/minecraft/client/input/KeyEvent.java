// Stand-in of the game's key press (GLFW key codes).
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
    public static final int ENTREE = 257, ECHAP = 256;

    public boolean isConfirmation() {
        return key == ENTREE || key == 335;
    }

    public boolean isEscape() {
        return key == ECHAP;
    }
}
