// Stand-in of the game's sound event; nothing is heard.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
