/*
 * Restricts crafting of the poker table to players who hold the required job level, and rewards
 * those who do craft it. Two listeners on the NeoForge bus split the work. On every player tick,
 * any result slot showing the table is emptied for a player lacking the right, so the item cannot
 * be taken out. The crafted event zeroes the stack as a second barrier, or otherwise grants job
 * experience. Creative players bypass both listeners.
 */
package fr.garmefen.poker;

import fr.garmefen.metier.Metier;
import fr.garmefen.metier.ServiceMetier;
import fr.garmefen.regle.Droits;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Table de poker — fabrication réservée au métier Bûcheron niveau 10.
 * Sinon le slot résultat est vidé à chaque tick. Récompense : xp métier à la
 * fabrication.
 */
final class Fabrication {

    private Fabrication() {}

    private static final Metier METIER = Metier.BUCHERON;
    private static final int NIVEAU = 10;
    /**
     * Job experience granted per table crafted.
     */
    private static final double XP = 4;

    static void enregistrer() {
        NeoForge.EVENT_BUS.addListener(Fabrication::surTick);
        NeoForge.EVENT_BUS.addListener(Fabrication::surFabrication);
    }

    private static boolean table(ItemStack s) {
        return s.is(Registres.TABLE_OBJET.get());
    }

    private static void surTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (p.isCreative()) return;
        AbstractContainerMenu menu = p.containerMenu;
        if (menu == null) return;
        boolean change = false;
        for (Slot slot : menu.slots) {
            // Every result slot of the open menu is checked, so any crafting menu is covered.
            if (slot instanceof ResultSlot && slot.hasItem() && table(slot.getItem())) {
                if (!Droits.a(p, METIER, NIVEAU)) {
                    slot.set(ItemStack.EMPTY);
                    change = true;
                    // tickCount % 20 sends the refusal message on one tick in twenty, while the
                    // slot is still cleared on every tick.
                    if (p.tickCount % 20 == 0) Droits.refuser(p, Droits.exige(METIER, NIVEAU));
                }
            }
        }
        // The emptied slot is pushed to the client only when something changed.
        if (change) menu.broadcastChanges();
    }

    private static void surFabrication(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (p.isCreative()) return;
        ItemStack s = event.getCrafting();
        if (!table(s)) return;
        if (!Droits.a(p, METIER, NIVEAU)) {
            // A count of 0 empties the crafted stack.
            s.setCount(0);
            Droits.refuser(p, Droits.exige(METIER, NIVEAU));
            return;
        }
        // The grant is XP times the stack count, with a floor of one table, so a single table
        // gives 4.
        ServiceMetier.gagnerXp(p, XP * Math.max(1, s.getCount()));
    }
}
