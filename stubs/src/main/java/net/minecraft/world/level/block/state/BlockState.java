// Stand-in of the game's block state: a block and the values of its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> valeurs;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> valeurs) {
        this.block = block;
        this.valeurs = Map.copyOf(valeurs);
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block b) {
        return block == b;
    }

    public boolean is(TagKey<Block> tag) {
        return block.tags.contains(tag);
    }

    /** Something to stand on: neither air nor a liquid. */
    public boolean isSolid() {
        // The game judges by the block's shape; here every block but air, water and lava counts,
        // plants included.
        return !isAir() && !is(net.minecraft.world.level.block.Blocks.WATER) && !is(net.minecraft.world.level.block.Blocks.LAVA);
    }

    public boolean canSurvive(net.minecraft.world.level.LevelReader level, net.minecraft.core.BlockPos pos) {
        return block.survit(this, level, pos);
    }

    /** A full face to hang things on: any solid block. */
    public boolean isFaceSturdy(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face) {
        return isSolid();
    }

    public BlockState rotate(net.minecraft.world.level.block.Rotation rotation) {
        return block.rotate(this, rotation);
    }

    public net.minecraft.world.phys.shapes.VoxelShape getCollisionShape(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return block.formeCollision(this, level, pos);
    }

    public net.minecraft.world.level.material.FluidState getFluidState() {
        return is(net.minecraft.world.level.block.Blocks.WATER) || is(net.minecraft.world.level.block.Blocks.LAVA)
                ? net.minecraft.world.level.material.FluidState.PLEIN : net.minecraft.world.level.material.FluidState.EMPTY;
    }

    /** Air, liquids and plants give way to a block set there. */
    public boolean canBeReplaced() {
        return isAir() || !getFluidState().isEmpty() || block instanceof net.minecraft.world.level.block.DoublePlantBlock;
    }

    public boolean isAir() {
        return block == net.minecraft.world.level.block.Blocks.AIR;
    }

    public boolean hasProperty(Property<?> p) {
        return valeurs.containsKey(p);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        if (!valeurs.containsKey(p)) throw new IllegalArgumentException("No property " + p.getName() + " on " + block);
        return (T) valeurs.get(p);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
        // Adds a property the state lacked and accepts any value, where the game throws
        // IllegalArgumentException for either.
        Map<Property<?>, Comparable<?>> m = new HashMap<>(valeurs);
        m.put(p, v);
        return new BlockState(block, m);
    }

    /** The host's way to set a property by its typed name and value, e.g. "half=top". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BlockState avec(String nomEgalValeur) {
        String[] nv = nomEgalValeur.split("=");
        for (Property<?> p : valeurs.keySet()) {
            if (!p.getName().equals(nv[0])) continue;
            for (Comparable<?> v : p.getPossibleValues()) {
                if (v.toString().equalsIgnoreCase(nv[1])) return setValue((Property) p, (Comparable) v);
            }
        }
        throw new IllegalArgumentException("No " + nomEgalValeur + " on " + this);
    }

    @Override
    public boolean equals(Object o) {
        // Equal values make equal states here, since each setValue builds a new object; the game
        // keeps one instance per combination.
        return o instanceof BlockState s && s.block == block && s.valeurs.equals(valeurs);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + valeurs.hashCode();
    }

    @Override
    public String toString() {
        return net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(block) + (valeurs.isEmpty() ? "" : valeurs.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + e.getValue()).toList().toString());
    }
}
