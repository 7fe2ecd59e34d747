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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements BlockGetter, LevelReader, ScheduledTickAccess {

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
        // Fixed here, so every level acts as the server side.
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
        // There is no build-height check: the game gives void air outside the height range, while
        // this gives plain air, and setBlock stores any y.
        return blocs.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState avant = getBlockState(pos);
        if (avant.getBlock() != state.getBlock()) {
            // A block entity that holds items lets them fall when its block goes.
            if (blocsEntites.remove(pos) instanceof net.minecraft.world.Container c)
                for (int i = 0; i < c.getContainerSize(); i++)
                    if (!c.getItem(i).isEmpty())
                        Block.popResource(this, pos, c.getItem(i).copy());
        }
        if (state.isAir()) blocs.remove(pos);
        else blocs.put(pos.immutable(), state);
        // Each neighbour may change with this one (a block hung on it falls).
        for (net.minecraft.core.Direction d : net.minecraft.core.Direction.values()) {
            BlockPos n = pos.relative(d);
            BlockState ns = getBlockState(n);
            if (ns.isAir()) continue;
            BlockState nouveau = ns.getBlock().miseAJour(ns, this, n, d.getOpposite(), pos, state);
            if (nouveau.isAir()) destroyBlock(n, true, null);
            else if (!nouveau.equals(ns)) setBlock(n, nouveau, flags);
        }
        // Always true, even for an unchanged state, and the flags never hold back neighbour
        // updates; the game returns false for an unchanged state or a position out of height.
        return true;
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    /** An explosion: the blocks within the radius break (with drops) and the living entities within
     * twice the radius take damage falling off with distance, after the Detonate listeners. */
    public Explosion explode(Entity source, double x, double y, double z, float rayon, ExplosionInteraction interaction) {
        Explosion ex = new Explosion(source, new net.minecraft.world.phys.Vec3(x, y, z), rayon);
        List<BlockPos> touches = new ArrayList<>();
        int r = (int) Math.ceil(rayon);
        // Unlike the game's rays, which weigh blast resistance and chance, every non-air block
        // within the radius is taken.
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos p = BlockPos.containing(x + dx, y + dy, z + dz);
                    if (dx * dx + dy * dy + dz * dz <= rayon * rayon && !getBlockState(p).isAir()) touches.add(p);
                }
        List<Entity> victimes = new ArrayList<>(getEntitiesOfClass(net.minecraft.world.entity.LivingEntity.class,
                new net.minecraft.world.phys.AABB(x, y, z, x, y, z).inflate(rayon * 2)));
        var e = new net.neoforged.neoforge.event.level.ExplosionEvent.Detonate(this, ex, touches, victimes);
        NeoForge.EVENT_BUS.post(e);
        // Every interaction except NONE breaks blocks; in the game, game rules can keep MOB, BLOCK
        // and TNT explosions from breaking them.
        if (interaction != ExplosionInteraction.NONE) for (BlockPos p : e.getAffectedBlocks()) destroyBlock(p, true, source);
        for (Entity v : e.getAffectedEntities()) {
            double d = Math.sqrt(v.distanceToSqr(ex.centre()));
            if (v instanceof net.minecraft.world.entity.LivingEntity l)
                l.hurt(new net.minecraft.world.damagesource.DamageSource(source, source), (float) ((1 - d / (2 * rayon)) * 7 * rayon));
        }
        return ex;
    }

    public void sendBlockUpdated(BlockPos pos, BlockState avant, BlockState apres, int flags) {
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** A client effect (particles, sounds) at the position; nothing is drawn or played here. */
    public void levelEvent(int type, BlockPos pos, int data) {
    }

    /** Breaks the block, leaving its drops when asked. */
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        BlockState s = getBlockState(pos);
        if (s.isAir()) return false;
        if (drop) Block.dropResources(s, this, pos, null, breaker, ItemStack.EMPTY);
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
        return blocsEntites.computeIfAbsent(pos.immutable(), k -> {
            var e = b.newBlockEntity(k, s);
            e.setLevel(this);
            return e;
        });
    }

    /** The block entities saved and read back, as at a reload of the world. */
    public void rechargerBlocsEntites() {
        blocsEntites.replaceAll((pos, e) -> e.sauverEtRecharger());
    }

    private net.minecraft.world.Difficulty difficulte = net.minecraft.world.Difficulty.NORMAL;

    public net.minecraft.world.Difficulty getDifficulty() {
        return difficulte;
    }

    public void setDifficulty(net.minecraft.world.Difficulty d) {
        difficulte = d;
    }

    public int getMinY() {
        // Fixed for every dimension, the nether included; in the game the range comes from the
        // dimension type (0 to 255 in the nether).
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    public boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    public LevelChunk getChunk(int cx, int cz) {
        return getChunkAt(new BlockPos(cx << 4, 0, cz << 4));
    }

    public net.minecraft.world.level.material.FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    /** The candidate the test accepts that stands nearest to the centre, or null. */
    public static <T extends Entity> T plusProche(Iterable<T> candidats, Entity centre, java.util.function.Predicate<? super T> test) {
        T proche = null;
        for (T e : candidats)
            if (test.test(e) && (proche == null || e.distanceToSqr(centre) < proche.distanceToSqr(centre))) proche = e;
        return proche;
    }

    /** Entities of this class whose position lies in the box. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, net.minecraft.world.phys.AABB box) {
        List<T> l = new ArrayList<>();
        // Only the entity's position point is tested, while the game tests its bounding box
        // against the box.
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
