// Stand-in of NeoForge's explosion events: Detonate lists the blocks and entities an explosion is
// about to hit, and listeners may take some out.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class ExplosionEvent extends Event {
    private final Level level;
    private final Explosion explosion;

    protected ExplosionEvent(Level level, Explosion explosion) {
        this.level = level;
        this.explosion = explosion;
    }

    public Level getLevel() {
        return level;
    }

    public Explosion getExplosion() {
        return explosion;
    }

    public static class Detonate extends ExplosionEvent {
        private final List<BlockPos> blocs;
        private final List<Entity> entites;

        public Detonate(Level level, Explosion explosion, List<BlockPos> blocs, List<Entity> entites) {
            super(level, explosion);
            this.blocs = blocs;
            this.entites = entites;
        }

        /** @deprecated as in NeoForge, where the list is mutable but marked so. */
        @Deprecated
        public List<BlockPos> getAffectedBlocks() {
            return blocs;
        }

        public List<Entity> getAffectedEntities() {
            return entites;
        }
    }
}
