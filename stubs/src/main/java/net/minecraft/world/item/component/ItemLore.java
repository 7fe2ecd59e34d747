// Stand-in of the game's item lore: the lines shown under an item's name.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {
}
