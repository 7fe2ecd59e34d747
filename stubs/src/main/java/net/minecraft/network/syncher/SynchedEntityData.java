// Stand-in of the game's synced entity data: nothing is synced, since there is no client world.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    public static class Builder {
        private final Entity entity;

        public Builder(Entity entity) {
            this.entity = entity;
        }
    }
}
