// Stand-in of the game's item cooldowns: per item, the tick until which it cannot be used.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> fins = new HashMap<>();
    private int tick;

    public boolean isOnCooldown(ItemStack stack) {
        return fins.getOrDefault(stack.getItem(), 0) > tick;
    }

    public void addCooldown(ItemStack stack, int ticks) {
        fins.put(stack.getItem(), tick + ticks);
    }

    public void tick() {
        tick++;
    }
}
