// Stand-in of the game's resolver of item models into a render state.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState etat, ItemStack objet, ItemDisplayContext contexte, Level level,
            LivingEntity porteur, int graine) {
        etat.objet = objet.copy();
    }
}
