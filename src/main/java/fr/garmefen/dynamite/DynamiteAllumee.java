/*
 * A lit stick of dynamite: its fuse burns for MECHE ticks, then it explodes with a radius of
 * PUISSANCE (the Dynamite listener spares the overworld's blocks). Drawn as the stick item.
 */
package fr.garmefen.dynamite;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Dynamite allumée. */
public class DynamiteAllumee extends Entity implements ItemSupplier {
    /** Durée de la mèche, en ticks (4 s). */
    static final int MECHE = 80;
    private static final float PUISSANCE = 3.0F;

    private int meche = MECHE;

    public DynamiteAllumee(EntityType<? extends DynamiteAllumee> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide() || --meche > 0) return;
        discard();
        level().explode(this, getX(), getY(), getZ(), PUISSANCE, Level.ExplosionInteraction.TNT);
    }

    @Override
    public ItemStack getItem() {
        return new ItemStack(Dynamite.BATON.get());
    }
}
