// Stand-in of NeoForge's events around using an item over time (eating, drinking).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack objet;

    protected LivingEntityUseItemEvent(LivingEntity entity, ItemStack objet) {
        super(entity);
        this.objet = objet;
    }

    public ItemStack getItem() {
        return objet;
    }

    /** The use is over: the item was eaten or drunk, leaving the result stack. */
    public static class Finish extends LivingEntityUseItemEvent {
        private ItemStack resultat;

        public Finish(LivingEntity entity, ItemStack objet, int duree, ItemStack resultat) {
            super(entity, objet);
            this.resultat = resultat;
        }

        public ItemStack getResultStack() {
            return resultat;
        }

        public void setResultStack(ItemStack resultat) {
            this.resultat = resultat;
        }
    }
}
