// Stand-in of the game's animal: its age, the food it breeds with, and the vanilla loot of the
// animals the host example spawns.
package net.minecraft.world.entity.animal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Animal extends AgeableMob {
    private int age;
    private boolean amoureux;

    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAnimalAttributes() {
        return createMobAttributes();
    }

    /** Animals spawn standing on grass. */
    public static boolean checkAnimalSpawnRules(EntityType<? extends Animal> type, ServerLevelAccessor level,
            EntitySpawnReason raison, BlockPos pos, RandomSource random) {
        // Only the block below is checked: it must be grass. The game also requires enough light
        // and accepts any block in its animal spawn tag.
        return level.getBlockState(pos.offset(0, -1, 0)).is(Blocks.GRASS_BLOCK);
    }

    @Override
    protected void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putInt("Age", age);
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput in) {
        super.readAdditionalSaveData(in);
        age = in.getIntOr("Age", 0);
    }

    @Override
    public boolean isBaby() {
        return age < 0;
    }

    public boolean isInLove() {
        return amoureux;
    }

    public void setInLove(boolean amoureux) {
        this.amoureux = amoureux;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /** The vanilla animals breed young of their own type. */
    @Override
    public net.minecraft.world.entity.AgeableMob getBreedOffspring(net.minecraft.server.level.ServerLevel level, net.minecraft.world.entity.AgeableMob partner) {
        // Every animal gives a fresh entity of its own type here, while in the game each animal
        // class supplies its own offspring.
        return (net.minecraft.world.entity.AgeableMob) getType().create(level);
    }

    public boolean isFood(ItemStack stack) {
        String id = getType().toString();
        return switch (id) {
            case "minecraft:cow", "minecraft:sheep" -> stack.is(Items.WHEAT);
            case "minecraft:pig", "minecraft:rabbit" -> stack.is(Items.CARROT) || stack.is(Items.POTATO);
            case "minecraft:chicken" -> stack.is(Items.WHEAT_SEEDS);
            case "minecraft:wolf" -> stack.is(Items.BEEF);
            default -> false;
        };
    }

    @Override
    protected List<ItemStack> butin() {
        List<ItemStack> l = new ArrayList<>();
        switch (getType().toString()) {
            case "minecraft:cow" -> {
                ajouter(l, Items.BEEF, 1, 3);
                ajouter(l, Items.LEATHER, 0, 2);
            }
            // A sheep drops no wool here, unlike the game, where a sheep that is not sheared also
            // drops wool of its colour.
            case "minecraft:sheep" -> ajouter(l, Items.MUTTON, 1, 2);
            case "minecraft:pig" -> ajouter(l, Items.PORKCHOP, 1, 3);
            case "minecraft:chicken" -> {
                ajouter(l, Items.CHICKEN, 1, 1);
                ajouter(l, Items.FEATHER, 0, 2);
            }
            case "minecraft:rabbit" -> {
                ajouter(l, Items.RABBIT, 0, 1);
                ajouter(l, Items.RABBIT_HIDE, 0, 1);
            }
            default -> {
            }
        }
        return l;
    }

    private void ajouter(List<ItemStack> l, Item item, int min, int max) {
        int n = getRandom().nextInt(min, max + 1);
        if (n > 0) l.add(new ItemStack(item, n));
    }
}
