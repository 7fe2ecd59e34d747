/*
 * Holds the single weapon on a display block. It persists that weapon under the "Arme" key and
 * mirrors it to clients. Every write through poser, prendre, setItem or clearContent marks the
 * entity for saving and sends a block update. Clients then rebuild their copy from the full saved
 * data. As a Container it exposes one slot of capacity one but refuses automated insertion and
 * extraction.
 */
package fr.garmefen.presentoir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * L'arme posée sur le présentoir. Une seule.
 */
public class PresentoirEntite extends BlockEntity implements Container {

    /**
     * EMPTY when nothing is displayed; the stack is shared with callers of arme() and getItem, not
     * copied.
     */
    private ItemStack arme = ItemStack.EMPTY;

    public PresentoirEntite(BlockPos pos, BlockState state) {
        super(Presentoirs.ENTITE.get(), pos, state);
    }

    /** L'arme affichée — la vraie instance, pas une copie. */
    public ItemStack arme() {
        return arme;
    }

    public boolean vide() {
        return arme.isEmpty();
    }

    void poser(ItemStack s) {
        arme = s;
        changement();
    }

    ItemStack prendre() {
        ItemStack s = arme;
        arme = ItemStack.EMPTY;
        changement();
        return s;
    }

    private void changement() {
        setChanged();
        // The old and new block state are the same because only entity data changed; the call only
        // pushes the update packet built by getUpdatePacket to clients.
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    // ----- données

    @Override
    protected void loadAdditional(ValueInput in) {
        super.loadAdditional(in);
        // An absent key reads as EMPTY, which lets an emptied display, saved without the key, load
        // or sync back to empty.
        arme = in.read("Arme", ItemStack.CODEC).orElse(ItemStack.EMPTY);
    }

    @Override
    protected void saveAdditional(ValueOutput out) {
        super.saveAdditional(out);
        // The key is omitted for an empty display and restored as EMPTY on load.
        if (!arme.isEmpty()) out.store("Arme", ItemStack.CODEC, arme);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients get the full saved data, including the weapon, so they can draw it.
        return saveWithoutMetadata(registries);
    }

    // ----- conteneur

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return arme.isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot == 0 ? arme : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        // Any positive count takes the whole weapon, since the slot never holds more than one
        // through the block interaction.
        return (slot == 0 && count > 0 && !arme.isEmpty()) ? prendre() : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Unlike removeItem, this clears the slot without marking the entity changed or sending an
        // update.
        if (slot != 0) return ItemStack.EMPTY;
        ItemStack s = arme;
        arme = ItemStack.EMPTY;
        return s;
    }

    @Override
    public void setItem(int slot, ItemStack s) {
        // Indices other than 0 are ignored.
        if (slot == 0) poser(s);
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }

    @Override
    public boolean stillValid(Player p) {
        return Container.stillValidBlockEntity(this, p);
    }

    /** On n'y dépose pas : seul le joueur l'y accroche, en la tenant. */
    @Override
    public boolean canPlaceItem(int slot, ItemStack s) {
        return false;
    }

    /** L'arme ne quitte pas le bloc par les entonnoirs. */
    @Override
    public boolean canTakeItem(Container vers, int slot, ItemStack s) {
        return false;
    }

    @Override
    public void clearContent() {
        arme = ItemStack.EMPTY;
        changement();
    }
}
