/*
 * The shops of the towns: a container inside a building of the shop type is open to every
 * customer, whoever rents the building.
 */
package fr.garmefen.shop;

import fr.garmefen.ville.Batiments;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Boutiques ouvertes au public. */
public final class Shops {
    private Shops() {}

    /** La position est-elle dans une boutique ? */
    public static boolean estShop(Level level, BlockPos pos) {
        Batiments.Batiment b = Batiments.en(level, pos);
        return b != null && b.type == Batiments.Type.BOUTIQUE;
    }
}
