// Stand-in of the game's ways of showing an item.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, GUI, GROUND, FIXED }
