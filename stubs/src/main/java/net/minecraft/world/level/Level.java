// Stand-in of the game's level: its dimension key, its blocks (air where nothing was set), its
// chunks, its entities and whether it is client side; nothing is rendered or heard.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements BlockGetter {

    public static final ResourceKey<ResourceKey<Level>> DIMENSION_REGISTRY =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(DIMENSION_REGISTRY, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER =
            ResourceKey.create(DIMENSION_REGISTRY, Identifier.withDefaultNamespace("the_nether"));

    private final ResourceKey<Level> dimension;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<BlockPos, BlockState> blocs = new HashMap<>();
    private final List<Entity> entites = new ArrayList<>();
    public final RandomSource random = RandomSource.create();

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return false;
    }

    public RandomSource getRandom() {
        return random;
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        int cx = pos.getX() >> 4, cz = pos.getZ() >> 4;
        return chunks.computeIfAbsent(((long) cx << 32) ^ (cz & 0xFFFFFFFFL), k -> new LevelChunk(cx, cz));
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocs.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocs.remove(pos);
        else blocs.put(pos.immutable(), state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Breaks the block, leaving its drops when asked. */
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        BlockState s = getBlockState(pos);
        if (s.isAir()) return false;
        if (drop) {
            for (ItemStack st : s.getBlock().getDrops(s)) {
                addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, st));
            }
        }
        return removeBlock(pos, false);
    }

    /** Adds the entity unless a join listener cancels it. */
    public boolean addFreshEntity(Entity e) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this)).isCanceled()) return false;
        e.setLevel(this);
        entites.add(e);
        return true;
    }

    public void retirer(Entity e) {
        entites.remove(e);
    }

    private final Map<BlockPos, net.minecraft.world.level.block.entity.BlockEntity> blocsEntites = new HashMap<>();

    /** The block entity of an entity block, made on first use; null for other blocks. */
    public net.minecraft.world.level.block.entity.BlockEntity getBlockEntity(BlockPos pos) {
        BlockState s = getBlockState(pos);
        if (!(s.getBlock() instanceof net.minecraft.world.level.block.EntityBlock b)) {
            blocsEntites.remove(pos);
            return null;
        }
        return blocsEntites.computeIfAbsent(pos.immutable(), k -> b.newBlockEntity(k, s));
    }

    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    /** Entities of this class whose position lies in the box. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, net.minecraft.world.phys.AABB box) {
        List<T> l = new ArrayList<>();
        for (Entity e : entites) if (type.isInstance(e) && box.contains(e.position())) l.add(type.cast(e));
        // Players are kept by the server, not in the level's entity list.
        if (this instanceof net.minecraft.server.level.ServerLevel sl && sl.getServer() != null)
            for (Player p : sl.getServer().joueurs())
                if (p.level() == this && type.isInstance(p) && box.contains(p.position())) l.add(type.cast(p));
        return l;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, net.minecraft.world.phys.AABB box, java.util.function.Predicate<? super T> filtre) {
        List<T> l = getEntitiesOfClass(type, box);
        l.removeIf(e -> !filtre.test(e));
        return l;
    }

    public List<Entity> entites() {
        return entites;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    @Override
    public String toString() {
        return String.valueOf(dimension.identifier()) + " (" + BuiltInRegistries.BLOCK.keySet().size() + " blocks known)";
    }
}
