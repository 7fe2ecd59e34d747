/*
 * Tests tree felling. Breaking the foot of a trunk with enough leaves turns the rest into block
 * displays that tip over and then lie as logs along the fall direction. The tree stays standing
 * when it would land in a town, when it has too few leaves, or when it holds a log a player
 * placed. arbre builds each tree and places the cutter next to it, and each tree gets its own x.
 */
package fr.garmefen.monde;

import static fr.garmefen.Serveur.admin;
import static fr.garmefen.Serveur.jouer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.phys.AABB;

/** Trees stand at x 80000..80300 on dirt at y 63; the player cuts the foot facing east. */
class ChuteArbresTest {

    /** A spruce trunk over y 64..68 at (x, 0) with this many leaves around its top. */
    private static ServerPlayer arbre(int x, int feuilles) {
        ServerPlayer p = Serveur.joueur("bucheron");
        // Dirt at y 63 from x - 3 to x + 8 and z -3 to 3 leaves room for the fallen trunk east of
        // the tree.
        jouer(p, "remplir dirt " + (x - 3) + " 63 -3 " + (x + 8) + " 63 3");
        for (int y = 64; y <= 68; y++) jouer(p, "bloc spruce_log " + x + " " + y + " 0");
        int n = 0;
        for (int y = 67; y <= 68; y++)
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++)
                    if ((dx != 0 || dz != 0) && n++ < feuilles) jouer(p, "bloc spruce_leaves " + (x + dx) + " " + y + " " + dz);
        jouer(p, "va " + (x - 1) + " 64 0");
        // The player stands one block west of the trunk, facing the way the tree will fall.
        jouer(p, "regarde 0 270");
        return p;
    }

    private static boolean buche(ServerPlayer p, int x, int y) {
        return p.level().getBlockState(new BlockPos(x, y, 0)).is(net.minecraft.tags.BlockTags.LOGS);
    }

    @Test
    void lArbreCoupeBasculeEnDisplaysPuisSeCoucheEnBuches() {
        ServerPlayer p = arbre(80000, 16);
        jouer(p, "casse 80000 64 0");
        jouer(p, "attends 1");
        AABB autour = new AABB(79990, 60, -10, 80010, 80, 10);
        // One tick after the cut, the 4 remaining logs (y 65..68) and the 16 leaves are block
        // displays, 20 in all.
        assertEquals(4 + 16, p.level().getEntitiesOfClass(Display.BlockDisplay.class, autour).size());
        assertTrue(!buche(p, 80000, 66), "the trunk became displays");
        jouer(p, "attends 30");
        assertEquals(0, p.level().getEntitiesOfClass(Display.BlockDisplay.class, autour).size());
        for (int x = 80002; x <= 80005; x++) {
            assertTrue(buche(p, x, 64), "log lying at " + x);
            assertEquals(Direction.Axis.X, p.level().getBlockState(new BlockPos(x, 64, 0)).getValue(RotatedPillarBlock.AXIS));
        }
        // Each of the 16 leaves leaves at least one drop.
        assertTrue(p.level().getEntitiesOfClass(ItemEntity.class, new AABB(80000, 60, -10, 80012, 80, 10)).size() >= 16,
                "the leaves left their drops");
    }

    @Test
    void ilResteDeboutSansDroitsOuSansFrondaisonOuSIlEstBati() {
        // Landing in a town is refused: the town starts two blocks past the trunk.
        admin("/wwadmin ville creer Leadville 80102 -50 80200 50");
        ServerPlayer p = arbre(80100, 16);
        jouer(p, "casse 80100 64 0");
        jouer(p, "attends 30");
        assertTrue(buche(p, 80100, 66));

        // Three leaves are not a tree's crown.
        p = arbre(80250, 3);
        jouer(p, "casse 80250 64 0");
        jouer(p, "attends 30");
        assertTrue(buche(p, 80250, 66));

        // A log a player placed makes it a building.
        p = arbre(80300, 16);
        // The log at y 65 is replaced with one the player places.
        jouer(p, "casse 80300 65 0");
        jouer(p, "tient spruce_log");
        jouer(p, "pose 80300 65 0");
        jouer(p, "casse 80300 64 0");
        jouer(p, "attends 30");
        assertTrue(buche(p, 80300, 66));
    }
}
