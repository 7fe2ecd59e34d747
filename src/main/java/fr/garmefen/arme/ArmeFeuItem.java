/*
 * A firearm in hand: a right-click fires it through Tir, using up one of its ammunition from the
 * inventory (creative players shoot for free), then waits its rate of fire.
 */
package fr.garmefen.arme;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Arme à feu. */
public class ArmeFeuItem extends Item {
    public final ArmeFeu arme;

    public ArmeFeuItem(ArmeFeu arme, Item.Properties p) {
        super(p);
        this.arme = arme;
    }

    /** L'objet munition de l'arme. */
    public Item munition() {
        return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("garmefen", arme.munition));
    }

    @Override
    public InteractionResult use(Level level, Player joueur, InteractionHand main) {
        ItemStack arme = joueur.getItemInHand(main);
        if (!(level instanceof ServerLevel sl)) return InteractionResult.SUCCESS;
        if (joueur.getCooldowns().isOnCooldown(arme)) return InteractionResult.FAIL;
        if (!joueur.isCreative()) {
            int i = joueur.getInventory().findSlotMatchingItem(new ItemStack(munition()));
            if (i < 0) {
                joueur.sendOverlayMessage(Component.literal("Plus de munitions (" + munition().getName().getString() + ").")
                        .withStyle(ChatFormatting.RED));
                return InteractionResult.FAIL;
            }
            joueur.getInventory().getItem(i).shrink(1);
        }
        Tir.tirerSur(sl, joueur, this.arme, null, 0.01, 1f);
        joueur.getCooldowns().addCooldown(arme, this.arme.cadence);
        return InteractionResult.SUCCESS;
    }
}
