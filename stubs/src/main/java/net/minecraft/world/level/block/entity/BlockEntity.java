// Stand-in of the game's block entity: the extra state a block keeps at its position, saved and
// loaded as JSON.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    private final BlockState etat;
    protected Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.etat = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        // The level's current state once a level is set, where the game returns its own cached
        // state.
        return level != null ? level.getBlockState(worldPosition) : etat;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setChanged() {
    }

    protected void loadAdditional(ValueInput in) {
    }

    protected void saveAdditional(ValueOutput out) {
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return null;
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        ValueOutput out = new ValueOutput();
        saveAdditional(out);
        CompoundTag t = new CompoundTag();
        // The game writes saved fields into the tag itself; here they sit as one JSON string under
        // json.
        t.putString("json", out.json.toString());
        return t;
    }

    /** A fresh block entity of the same type loaded from what this one saves, as after a reload. */
    public BlockEntity sauverEtRecharger() {
        ValueOutput out = new ValueOutput();
        saveAdditional(out);
        BlockEntity e = type.create(worldPosition, etat);
        e.level = level;
        e.loadAdditional(new ValueInput(out.json));
        return e;
    }
}
