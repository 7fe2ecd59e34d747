// Stand-in of NeoForge's deferred block holder.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Not ItemLike here, unlike NeoForge's.
 */
public class DeferredBlock<T extends Block> extends DeferredHolder<Block, T> {
    protected DeferredBlock(Identifier id) {
        super(id);
    }
}
