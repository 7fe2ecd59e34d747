// Stand-in of the game's mob that is born young and grows up.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class AgeableMob extends PathfinderMob {
    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /** The age a newborn starts at (negative: a baby until it reaches 0). */
    public int getBabyStartAge() {
        return -24000;
    }

    /** The young that breeding with the partner gives, or null. */
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return null;
    }

    /** Spawn group data of ageable mobs: whether babies may be among them. */
    public static class AgeableMobGroupData implements SpawnGroupData {
        public final boolean bebes;

        public AgeableMobGroupData(boolean bebes) {
            this.bebes = bebes;
        }
    }
}
