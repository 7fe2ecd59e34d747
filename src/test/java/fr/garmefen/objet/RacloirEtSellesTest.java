/*
 * Tests two leather-work items through scripted commands. The scraper in the main hand turns the
 * hide held in the off hand into leather, gated first by trade level and then by scraper grade.
 * The master saddle raises a horse's speed, wears while riding, softens falls and is mended at the
 * anvil with leather and iron nuggets. Each test keeps one player and chains its steps, so later
 * asserts depend on the state left by earlier ones.
 */
package fr.garmefen.objet;

import static fr.garmefen.Serveur.apparait;
import static fr.garmefen.Serveur.compte;
import static fr.garmefen.Serveur.dernier;
import static fr.garmefen.Serveur.jouer;
import static fr.garmefen.Serveur.metier;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

class RacloirEtSellesTest {

    @Test
    void leRacloirTanneLaPeauDeLAutreMain() {
        ServerPlayer p = Serveur.joueur("tanneur");
        metier(p, "sellier_tanneur", 10);
        jouer(p, "tient garmefen:racloir_pierre");
        jouer(p, "tient-gauche garmefen:peau_cerf_bonne 2");
        jouer(p, "utilise");
        // At level 10 the stone scraper is refused, and the message names level 22, which the next
        // line grants.
        assertTrue(dernier(p).endsWith("Réservé au métier Sellier-tanneur (niveau 22)."));
        metier(p, "sellier_tanneur", 22);
        jouer(p, "utilise");
        // With the level met, the stone scraper is still refused as too weak for this hide, so
        // grade is checked after trade level.
        assertTrue(dernier(p).endsWith("Ce racloir est trop faible pour cette peau."));
        jouer(p, "tient garmefen:racloir_fer");
        jouer(p, "utilise");
        // The iron scraper uses one of the two hides (1 stays in the off hand), gives 3 leather
        // and takes 1 point of damage.
        assertEquals(3, compte(p, "leather"));
        assertEquals(1, p.getOffhandItem().getCount());
        assertEquals(1, p.getMainHandItem().getDamageValue());
    }

    @Test
    void laSelleDeMaitreAccelereSUseAmortitEtSeRepareAvecLesEtriers() {
        ServerPlayer p = Serveur.joueur("cavalier");
        int id = apparait(p, "horse");
        LivingEntity cheval = (LivingEntity) Serveur.entite(p, id);
        double base = cheval.getAttribute(Attributes.MOVEMENT_SPEED).getValue();
        jouer(p, "tient garmefen:selle_maitre");
        jouer(p, "selle " + id);
        jouer(p, "monte " + id);
        jouer(p, "attends 1");
        // After one wait the horse's movement speed is 5% above the value read before saddling.
        assertEquals(base * 1.05, cheval.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
        jouer(p, "avance 3 4");
        jouer(p, "avance 3 4");
        // The two moves leave the saddle with 10 damage.
        assertEquals(10, cheval.getItemBySlot(EquipmentSlot.SADDLE).getDamageValue());

        float m = NeoForge.EVENT_BUS.post(new LivingFallEvent(cheval, 10, 1f)).getDamageMultiplier();
        // A fall event on the saddled horse comes back with its damage multiplier lowered from 1
        // to 0.9.
        assertEquals(0.9f, m, 1e-6);

        metier(p, "sellier_tanneur", 50);
        // The saddle stack taken from the horse's slot goes into the main hand for the anvil step.
        p.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, cheval.getItemBySlot(EquipmentSlot.SADDLE));
        jouer(p, "tient-gauche leather");
        jouer(p, "enclume");
        // With leather alone the anvil mends nothing: damage stays at 10.
        assertEquals(10, p.getMainHandItem().getDamageValue());
        p.getInventory().add(new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.IRON_NUGGET, 3));
        jouer(p, "enclume");
        assertEquals(0, p.getMainHandItem().getDamageValue());
        // Once 3 iron nuggets are added the saddle is fully mended and 1 nugget is left, so the
        // repair used 2.
        assertEquals(1, compte(p, "iron_nugget"));
    }
}
