// Stand-in of the game's client options: the key bindings the mod reads.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyChat = new KeyMapping(84);
    public final KeyMapping keyCommand = new KeyMapping(47);
}
