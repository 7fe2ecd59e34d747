// Stand-in of the game's player: name, game mode, inventory (the hands are inventory slots), open
// menu and item cooldowns.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String nom;
    private boolean creatif;
    private boolean accroupi;
    private final Inventory inventaire = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, String nom) {
        super(EntityType.PLAYER, level);
        this.nom = nom;
        inventoryMenu = new InventoryMenu(inventaire, this);
        containerMenu = inventoryMenu;
    }

    public Component getName() {
        return Component.literal(nom);
    }

    public String getScoreboardName() {
        return nom;
    }

    public boolean isCreative() {
        return creatif;
    }

    public void setCreative(boolean creatif) {
        this.creatif = creatif;
    }

    /**
     * Fixed at false here, while the game answers from the player's game mode.
     */
    public boolean isSpectator() {
        return false;
    }

    @Override
    public boolean isCrouching() {
        return isShiftKeyDown();
    }

    public boolean isShiftKeyDown() {
        return accroupi;
    }

    public void setShiftKeyDown(boolean accroupi) {
        this.accroupi = accroupi;
    }

    /** Crouching turns a use into the secondary use. */
    public boolean isSecondaryUseActive() {
        return accroupi;
    }

    public Inventory getInventory() {
        return inventaire;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventaire.getSelectedItem();
            case OFFHAND -> inventaire.getItem(Inventory.OFFHAND);
            default -> super.getItemBySlot(slot);
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventaire.setItem(inventaire.selected, stack);
            case OFFHAND -> inventaire.setItem(Inventory.OFFHAND, stack);
            default -> super.setItemSlot(slot, stack);
        }
    }

    /** Throws the stack on the ground at the player's feet. */
    public ItemEntity drop(ItemStack stack, boolean loin, Prediction prediction) {
        // The loin and prediction arguments are ignored and the item gets no motion, while the
        // game throws it from near eye height in the look direction.
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(e);
        return e;
    }

    /** The whole inventory falls on death, as the game drops it. */
    @Override
    protected java.util.List<ItemStack> butin() {
        // The keepInventory game rule is not checked here, while in the game it keeps the
        // inventory on death.
        java.util.List<ItemStack> l = new java.util.ArrayList<>();
        for (int i = 0; i < inventaire.getContainerSize(); i++) {
            if (!inventaire.getItem(i).isEmpty()) l.add(inventaire.getItem(i));
            inventaire.setItem(i, ItemStack.EMPTY);
        }
        return l;
    }

    /** Opens the sign's edit screen on this player's client (see ServerPlayer). */
    public void openTextEdit(net.minecraft.world.level.block.entity.SignBlockEntity sign, boolean front) {
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    public void sendSystemMessage(Component message) {
    }

    /** A message on the action bar. */
    public void sendOverlayMessage(Component message) {
    }
}
