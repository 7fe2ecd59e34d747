/*
 * The stick of dynamite: an item that sets down a placed stick (DynamitePoseeBlock) like any block.
 */
package fr.garmefen.dynamite;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/** Bâton de dynamite, qui se pose. */
public class BatonDynamiteItem extends BlockItem {
    public BatonDynamiteItem(Block posee, Properties p) {
        super(posee, p);
    }
}
