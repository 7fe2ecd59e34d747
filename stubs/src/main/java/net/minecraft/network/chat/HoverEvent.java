// Stand-in of the game's chat hover actions.
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}
