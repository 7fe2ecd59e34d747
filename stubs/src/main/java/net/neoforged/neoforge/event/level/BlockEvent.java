// Stand-in of NeoForge's block events: a block at a position of a level.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    protected BlockEvent(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    /** An entity places a block; the state is the one placed. */
    public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
        private final Entity entity;

        public EntityPlaceEvent(Level level, BlockPos pos, BlockState placed, Entity entity) {
            super(level, pos, placed);
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }

        public BlockState getPlacedBlock() {
            return getState();
        }
    }

    /** A tool changes a block (stripping, tilling, flattening); simulated events only ask. */
    public static class BlockToolModificationEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;
        private final ItemStack held;
        private final boolean simulated;

        public BlockToolModificationEvent(Level level, BlockPos pos, BlockState state, Player player, ItemStack held, boolean simulated) {
            super(level, pos, state);
            this.player = player;
            this.held = held;
            this.simulated = simulated;
        }

        public Player getPlayer() {
            return player;
        }

        public ItemStack getHeldItemStack() {
            return held;
        }

        public boolean isSimulated() {
            return simulated;
        }
    }

    /** A portal is about to open. */
    /** An entity falling on farmland would trample it. */
    public static class FarmlandTrampleEvent extends BlockEvent implements ICancellableEvent {
        private final Entity entite;

        public FarmlandTrampleEvent(Level level, BlockPos pos, BlockState state, float chute, Entity entite) {
            super(level, pos, state);
            // Drops the fall distance chute, unlike NeoForge, which keeps it for getFallDistance.
            this.entite = entite;
        }

        public Entity getEntity() {
            return entite;
        }
    }

    public static class PortalSpawnEvent extends BlockEvent implements ICancellableEvent {
        public PortalSpawnEvent(Level level, BlockPos pos, BlockState state) {
            super(level, pos, state);
        }
    }
}
