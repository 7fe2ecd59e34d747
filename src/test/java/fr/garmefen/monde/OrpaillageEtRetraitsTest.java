/*
 * Checks two world rules through scripted player commands. Panning with a bowl in water replies to
 * one use but ignores an immediate second use until a wait has passed. Several vanilla features
 * are taken away: creeper spawning, water from broken ice, redstone ore drops, infinite water
 * sources and nether portals. Each check compares a message or entity count taken before the
 * action with the count after it.
 */
package fr.garmefen.monde;

import static fr.garmefen.Serveur.jouer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

class OrpaillageEtRetraitsTest {

    @Test
    void leBolDansLEauOrpailleAvecUnDelai() {
        ServerPlayer p = Serveur.joueur("orpailleur");
        jouer(p, "bloc water 300 64 0");
        jouer(p, "va 300 64 0");
        jouer(p, "tient bowl");
        // n is the message count before panning, so the asserts below measure only the replies to
        // these uses.
        int n = p.recus.size();
        jouer(p, "utilise");
        // This second use at once adds no message: the two uses give a single reply until the
        // 60-unit wait below lets a third use reply again.
        jouer(p, "utilise");
        assertEquals(n + 1, p.recus.size());
        jouer(p, "attends 60");
        jouer(p, "utilise");
        assertEquals(n + 2, p.recus.size());
        // The first reply is either of the two outcomes, so the test holds however the roll goes.
        assertTrue(p.recus.get(n).contains("Rien que du sable") || p.recus.get(n).contains("pépite d'or"));
    }

    @Test
    void creaturesGlaceRedstoneEtEauInfinieSontRetirees() {
        ServerPlayer p = Serveur.joueur("retraits");
        // n counts the level's entities, so any new creeper, water or drop would show as growth
        // past it.
        int n = p.level().entites().size();
        jouer(p, "apparait creeper");
        assertEquals(n, p.level().entites().size());

        jouer(p, "bloc ice 310 64 0");
        jouer(p, "casse 310 64 0");
        assertTrue(p.level().getBlockState(new BlockPos(310, 64, 0)).isAir());
        assertEquals(n, p.level().entites().size());

        jouer(p, "bloc redstone_ore 311 64 0");
        jouer(p, "casse 311 64 0");
        // The ore's drop is expected as the first entity added after the n counted ones, and it is
        // cobblestone rather than redstone.
        ItemEntity drop = (ItemEntity) p.level().entites().get(n);
        assertTrue(drop.getItem().is(Items.COBBLESTONE));

        // The water source conversion game rule is off, so flowing water never forms new sources.
        assertFalse(p.server.getGameRules().get(GameRules.WATER_SOURCE_CONVERSION));

        jouer(p, "voyage nether");
        assertEquals(Level.OVERWORLD, p.level().dimension());
        jouer(p, "remplir obsidian 320 64 0 323 68 0");
        jouer(p, "remplir air 321 65 0 322 67 0");
        jouer(p, "tient flint_and_steel");
        // Lighting the bottom of the hollow obsidian frame (inside 321..322 by 65..67, cleared to
        // air above) leaves the inside air, so no portal forms.
        jouer(p, "clic 321 64 0");
        assertTrue(p.level().getBlockState(new BlockPos(321, 65, 0)).isAir());
    }
}
