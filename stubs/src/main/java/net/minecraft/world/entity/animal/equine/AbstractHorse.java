// Stand-in of the game's horse: tamed or wild, its owner and its saddle slot.
package net.minecraft.world.entity.animal.equine;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class AbstractHorse extends Animal {
    private boolean apprivoise;
    private UUID proprietaire;

    public AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    @Override
    protected void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.json.addProperty("Tame", apprivoise);
        if (proprietaire != null) out.putString("Owner", proprietaire.toString());
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput in) {
        super.readAdditionalSaveData(in);
        apprivoise = in.json.has("Tame") && in.json.get("Tame").getAsBoolean();
        String o = in.getStringOr("Owner", "");
        proprietaire = o.isEmpty() ? null : UUID.fromString(o);
    }

    public boolean isTamed() {
        return apprivoise;
    }

    public void setTamed(boolean tamed) {
        apprivoise = tamed;
    }

    public UUID getOwnerUUID() {
        return proprietaire;
    }

    /**
     * Only sets the flag and the owner. The game's version also fires the taming trigger for a
     * server player and broadcasts the taming effect.
     */
    public boolean tameWithName(Player player) {
        apprivoise = true;
        proprietaire = player.getUUID();
        return true;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.WHEAT) || stack.is(Items.APPLE) || stack.is(Items.GOLDEN_CARROT)
                || stack.is(Items.GOLDEN_APPLE) || stack.is(Items.ENCHANTED_GOLDEN_APPLE);
    }
}
