/*
 * Gang land and rivalry: a chunk of the overworld claimed by a gang belongs to it, and members of
 * two different gangs are at war, so killing one another is tolerated.
 */
package fr.garmefen.bande;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** Terres et guerres de bandes. */
public final class ProtectionBande {
    private ProtectionBande() {}

    /** La bande qui revendique le chunk de cette position, dans l'overworld. */
    public static Bandes.@Nullable Bande proprietaire(Level level, BlockPos pos) {
        if (level.dimension() != Level.OVERWORLD || !(level instanceof ServerLevel sl)) return null;
        return Bandes.de(sl.getServer()).duChunk(ChunkPos.containing(pos).pack());
    }

    /** Les deux joueurs sont de bandes rivales. */
    public static boolean enGuerre(ServerPlayer a, ServerPlayer b) {
        Bandes bandes = Bandes.de(a.level().getServer());
        Bandes.Bande ba = bandes.deJoueur(a.getUUID()), bb = bandes.deJoueur(b.getUUID());
        return ba != null && bb != null && ba != bb;
    }
}
