// Stand-in of NeoForge's mod-bus event where mods add items to a creative tab.
package net.neoforged.neoforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> cle;
    private final CreativeModeTab onglet;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> cle, CreativeModeTab onglet) {
        this.cle = cle;
        this.onglet = onglet;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return cle;
    }

    /**
     * Adds duplicates silently, unlike NeoForge, which throws when the item is already in the tab.
     */
    public void accept(ItemLike objet) {
        onglet.ajouts.add(new ItemStack(objet));
    }
}
