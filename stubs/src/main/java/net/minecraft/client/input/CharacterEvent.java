// Stand-in of the game's typed character.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
}
