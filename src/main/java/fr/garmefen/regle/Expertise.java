/*
 * Grants a crafting bonus once Droits.bonusExpertise approves the player and trade. For CUISINIER,
 * one extra copy of the crafted item goes to the player. For the two smith trades, the crafted
 * stack itself is modified in place by renforcer. Because renforcer is public and does no
 * permission check of its own, callers that reach it directly skip that approval.
 */
package fr.garmefen.regle;

import fr.garmefen.metier.Metier;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;

/** Bonus d'expertise : appliqué automatiquement à chaque fabrication par le métier concerné. */
public final class Expertise {
    private Expertise() {}

    /** À chaque fabrication : le cuisinier obtient un plat de plus, les forgerons un objet renforcé. */
    static void surFabrication(ServerPlayer joueur, Metier metier, ItemStack objet) {
        if (!Droits.bonusExpertise(joueur, metier)) return;
        switch (metier) {
            case CUISINIER -> {
                // copyWithCount(1) always yields exactly one extra item, whatever the crafted
                // count: a stack of 4 still adds only 1.
                ItemStack extra = objet.copyWithCount(1);
                // When the inventory has no room, add returns false and the item is dropped at the
                // player instead of being lost.
                if (!joueur.getInventory().add(extra)) joueur.drop(extra, false, Prediction.SERVER_ONLY);
                joueur.sendOverlayMessage(Component.literal("Expertise : un plat de plus !")
                        .withStyle(ChatFormatting.GOLD));
            }
            case FORGERON_OUTILS, FORGERON_ARMES -> renforcer(joueur, objet);
            default -> {}
        }
    }

    /** Expertise de forge : durabilité maximale +50 %, objet renommé, marqué brillant, lore ajoutée. */
    public static void renforcer(ServerPlayer joueur, ItemStack objet) {
        // Items without durability are left untouched and get no message.
        if (!objet.isDamageableItem()) return;
        // The new maximum is rounded from 1.5 times the current one: 250 becomes 375, and 59 gives
        // 88.5, which rounds to 89. A second call would compound on the already raised value.
        objet.set(DataComponents.MAX_DAMAGE, (int) Math.round(objet.getMaxDamage() * 1.5));
        // The name is built from the current hover name, so each call appends the suffix again.
        objet.set(DataComponents.ITEM_NAME, Component.literal(objet.getHoverName().getString() + " (renforcé)")
                .withStyle(ChatFormatting.AQUA));
        objet.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        // Any existing lore is replaced by this single line rather than added to.
        objet.set(DataComponents.LORE, new ItemLore(List.of(
                Component.literal("★ Renforcé : +50 % de durabilité").withStyle(s -> s.withColor(ChatFormatting.GOLD).withItalic(false)))));
        joueur.sendOverlayMessage(Component.literal("Expertise : objet renforcé (+50 % de durabilité) !")
                .withStyle(ChatFormatting.GOLD));
    }
}
