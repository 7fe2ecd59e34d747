// Stand-in of the game's packet that sends a block entity's data to clients; the host has no
// client world, so it only names the block entity.
package net.minecraft.network.protocol.game;

import net.minecraft.world.level.block.entity.BlockEntity;

public record ClientboundBlockEntityDataPacket(BlockEntity entite) {
    public static ClientboundBlockEntityDataPacket create(BlockEntity entite) {
        return new ClientboundBlockEntityDataPacket(entite);
    }
}
