// Stand-in of the game's render state of an item: which item it shows, in a unit box.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class ItemStackRenderState {
    public ItemStack objet = ItemStack.EMPTY;

    public void clear() {
        objet = ItemStack.EMPTY;
    }

    public boolean isEmpty() {
        return objet.isEmpty();
    }

    public AABB getModelBoundingBox() {
        return new AABB(0, 0, 0, 1, 1, 1);
    }

    public void submit(PoseStack pose, SubmitNodeCollector collecteur, int lumiere, int overlay, int contour) {
    }
}
