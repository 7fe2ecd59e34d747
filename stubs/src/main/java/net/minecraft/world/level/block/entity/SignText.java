// Stand-in of the game's text of one side of a sign: four lines, replaced as a whole.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;

public final class SignText {
    public static final int LINES = 4;
    private final Component[] messages;

    public SignText() {
        this(new Component[] {Component.empty(), Component.empty(), Component.empty(), Component.empty()});
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    public Component getMessage(int ligne, boolean filtre) {
        return messages[ligne];
    }

    public SignText setMessage(int ligne, Component message) {
        Component[] m = Arrays.copyOf(messages, LINES);
        m[ligne] = message;
        return new SignText(m);
    }
}
