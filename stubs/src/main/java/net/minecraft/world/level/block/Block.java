// Stand-in of the game's block: its default state, its tags and the item it drops; nothing is drawn.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends net.minecraft.world.level.block.state.BlockBehaviour implements net.minecraft.world.level.ItemLike {
    public final Set<TagKey<Block>> tags = new HashSet<>();
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    private static final List<BlockState> ETATS = new java.util.ArrayList<>();
    private BlockState defaut;
    protected final net.minecraft.world.level.block.state.StateDefinition<Block, BlockState> stateDefinition;

    public Block(Properties properties) {
        super(properties);
        var b = new net.minecraft.world.level.block.state.StateDefinition.Builder<Block, BlockState>(this);
        createBlockStateDefinition(b);
        stateDefinition = b.create();
        defaut = stateDefinition.any();
    }

    protected void createBlockStateDefinition(net.minecraft.world.level.block.state.StateDefinition.Builder<Block, BlockState> builder) {
    }

    public final BlockState defaultBlockState() {
        return defaut;
    }

    protected final void registerDefaultState(BlockState state) {
        defaut = state;
    }

    /** The item of the same id, or air. */
    @Override
    public Item asItem() {
        Item item = BuiltInRegistries.ITEM.getValue(BuiltInRegistries.BLOCK.getKey(this));
        return item != null ? item : net.minecraft.world.item.Items.AIR;
    }

    /** What breaking this state drops: what its loot table gives if a mod ships one, else its own item. */
    public List<ItemStack> getDrops(BlockState state) {
        List<ItemStack> table = net.minecraft.world.level.storage.loot.LootTable.tirer(
                BuiltInRegistries.BLOCK.getKey(this), "blocks", state, net.minecraft.util.RandomSource.create());
        if (table != null) return table;
        Item item = asItem();
        return item == net.minecraft.world.item.Items.AIR ? List.of() : List.of(new ItemStack(item));
    }

    /** Drops what breaking this state gives, at the position. */
    public static void dropResources(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos,
            net.minecraft.world.level.block.entity.BlockEntity blockEntity, net.minecraft.world.entity.Entity breaker, ItemStack tool) {
        for (ItemStack st : state.getBlock().getDrops(state)) popResource(level, pos, st);
    }

    /** Drops the stack as an item at the middle of the position. */
    public static void popResource(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, ItemStack stack) {
        level.addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    /** The state's number, given in order of first use. */
    public static int getId(BlockState state) {
        int i = ETATS.indexOf(state);
        if (i < 0) {
            ETATS.add(state);
            i = ETATS.size() - 1;
        }
        return i;
    }

    /** The state as its neighbours shape it (fences joining...); the host's blocks keep theirs. */
    public static BlockState updateFromNeighbourShapes(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos) {
        return state;
    }

    /** Called once the block is placed by an entity, with the stack it was placed from. */
    public void setPlacedBy(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state,
            net.minecraft.world.entity.LivingEntity placer, ItemStack stack) {
    }

    /** The state to place, or null when placement is refused. */
    public BlockState getStateForPlacement(net.minecraft.world.item.context.BlockPlaceContext ctx) {
        return defaultBlockState();
    }

    /** A box in sixteenths of a block. */
    public static net.minecraft.world.phys.shapes.VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new net.minecraft.world.phys.shapes.VoxelShape(java.util.List.of(
                new net.minecraft.world.phys.AABB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16)));
    }
}
