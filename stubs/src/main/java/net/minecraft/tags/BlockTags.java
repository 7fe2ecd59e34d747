// Stand-in of the game's block tags; Blocks puts each vanilla block in its tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {
    }

    public static final TagKey<Block> LEAVES = cle("leaves");
    public static final TagKey<Block> LOGS = cle("logs");
    public static final TagKey<Block> CAULDRONS = cle("cauldrons");
    public static final TagKey<Block> CAMPFIRES = cle("campfires");

    private static TagKey<Block> cle(String nom) {
        return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(nom));
    }
}
