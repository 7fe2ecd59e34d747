// Stand-in of the game's font choice for a text: a font resource.
package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

public interface FontDescription {
    record Resource(Identifier id) implements FontDescription {
    }
}
