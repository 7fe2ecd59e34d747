/*
 * A hunting hide: the animal it comes from and its quality, read by the scraper when it is tanned.
 */
package fr.garmefen.objet;

import net.minecraft.world.item.Item;

/** Peau de gibier à tanner au racloir. */
public class PeauItem extends Item {

    public final Peaux.Animal animal;
    public final Peaux.Qualite qualite;

    public PeauItem(Peaux.Animal animal, Peaux.Qualite qualite, Properties props) {
        super(props);
        this.animal = animal;
        this.qualite = qualite;
    }
}
