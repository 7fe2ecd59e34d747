// Stand-in of the game's lookup of registry entries, handed to data (de)serialisation.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
