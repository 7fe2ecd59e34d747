/*
 * Tells crops apart from other blocks and a ripe crop from a growing one, for the harvest xp and
 * the farmer's expertise.
 */
package fr.garmefen.objet;

import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Cultures : reconnaissance et maturité. */
public final class Cultures {

    private Cultures() {
    }

    public static boolean estCulture(BlockState etat) {
        return etat.getBlock() instanceof CropBlock;
    }

    /** Vrai pour une culture arrivée à son dernier stade. */
    public static boolean estMure(BlockState etat) {
        return etat.getBlock() instanceof CropBlock c && c.isMaxAge(etat);
    }
}
