// Stand-in of the game's list of the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Block block;
    private final List<Property<?>> proprietes;

    private StateDefinition(Block block, List<Property<?>> proprietes) {
        this.block = block;
        this.proprietes = proprietes;
    }

    /** A state with the first value of each property. */
    @SuppressWarnings("unchecked")
    public S any() {
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>();
        for (Property<?> p : proprietes) m.put(p, p.getPossibleValues().get(0));
        return (S) new BlockState(block, m);
    }

    public static class Builder<O, S> {
        private final Block block;
        private final List<Property<?>> proprietes = new ArrayList<>();

        public Builder(Block block) {
            this.block = block;
        }

        public Builder<O, S> add(Property<?>... p) {
            // No check for a repeated property or name, which the game's builder rejects.
            proprietes.addAll(List.of(p));
            return this;
        }

        public StateDefinition<O, S> create() {
            return new StateDefinition<>(block, proprietes);
        }
    }
}
