/*
 * Lets a player scrape a hide into leather: the scraper is held in the main hand and a PeauItem in
 * the off hand. `use` checks the hide, the player's saddler-tanner level and the scraper's tier.
 * On success it consumes one hide, gives leather (dropped if the inventory is full), wears the
 * scraper by one point and rewards tanning XP.
 */
package fr.garmefen.objet;

import fr.garmefen.metier.Metier;
import fr.garmefen.regle.Droits;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Outil de sellier : un racloir se tient dans une main, la peau à tanner dans l'autre. */
public class RacloirItem extends Item {

    /**
     * Tier of this scraper, compared against the hide's required tanning level.
     */
    public final int palier;

    public RacloirItem(int palier, Properties props) {
        super(props);
        this.palier = palier;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the main-hand use proceeds, so holding the scraper in the off hand does nothing.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        ItemStack peau = player.getOffhandItem();
        if (!(peau.getItem() instanceof PeauItem p)) {
            if (player instanceof ServerPlayer sp) Droits.refuser(sp, "Tenez une peau dans l'autre main pour la tanner.");
            return InteractionResult.FAIL;
        }
        // The client stops here with SUCCESS. The rank checks, consumption and rewards below run
        // only on the server.
        if (!(player instanceof ServerPlayer joueur)) return InteractionResult.SUCCESS;

        int requis = p.animal.niveauTannage;
        if (!Droits.a(joueur, Metier.SELLIER_TANNEUR, requis)) {
            Droits.refuser(joueur, Droits.exige(Metier.SELLIER_TANNEUR, requis));
            return InteractionResult.FAIL;
        }
        // The requirement is capped at 35, so a tier-35 scraper handles every hide. For example, a
        // requirement of 50 needs tier 35 or more, while a requirement of 20 needs tier 20 or
        // more.
        if (palier < Math.min(requis, 35)) {
            Droits.refuser(joueur, "Ce racloir est trop faible pour cette peau.");
            return InteractionResult.FAIL;
        }

        int cuir = Peaux.cuir(p.animal, p.qualite);
        // Expertise adds exactly one extra leather on top of the amount given by the hide and its
        // quality.
        if (Droits.bonusExpertise(joueur, Metier.SELLIER_TANNEUR)) cuir += 1;

        peau.shrink(1);
        ItemStack resultat = new ItemStack(net.minecraft.world.item.Items.LEATHER, cuir);
        // Leather that does not fit in the inventory is dropped at the player's feet instead of
        // being lost.
        if (!joueur.getInventory().add(resultat)) joueur.drop(resultat, false, net.minecraft.util.Prediction.SERVER_ONLY);
        player.getItemInHand(hand).hurtAndBreak(1, player, hand);

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                net.minecraft.sounds.SoundEvents.ARMOR_EQUIP_LEATHER.value(),
                net.minecraft.sounds.SoundSource.PLAYERS, 0.8F, 1.0F);
        joueur.sendOverlayMessage(Component.literal("+" + cuir + " cuir").withStyle(ChatFormatting.GOLD));
        fr.garmefen.metier.ServiceMetier.recompenser(joueur, fr.garmefen.metier.TableXp.Action.TANNER,
                "garmefen:" + Peaux.idObjet(p.animal, p.qualite), 1);
        return InteractionResult.SUCCESS;
    }
}
