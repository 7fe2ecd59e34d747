/*
 * Hold-ups: a player takes part in one while he holds a firearm inside a town bank; an outlaw
 * raider (the HorsLaLois.RAIDEUR tag) or such a player is hostile, and deaths
 * among hostiles cost no prestige.
 */
package fr.garmefen.braquage;

import fr.garmefen.arme.ArmeFeuItem;
import fr.garmefen.horslaloi.HorsLaLois;
import fr.garmefen.ville.Batiments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Braquages en cours. */
public final class Braquage {
    private Braquage() {}

    /** Le joueur braque : arme à feu en main, dans la banque d'une ville. */
    public static boolean participe(Player p) {
        Batiments.Batiment b = Batiments.en(p.level(), p.blockPosition());
        return b != null && b.type == Batiments.Type.BANQUE_VILLE && p.getMainHandItem().getItem() instanceof ArmeFeuItem;
    }

    /** Un braqueur, ou un hors-la-loi venu piller la ville. */
    public static boolean estHostile(Entity e) {
        return e instanceof Player p ? participe(p) : e.entityTags().contains(HorsLaLois.RAIDEUR);
    }
}
