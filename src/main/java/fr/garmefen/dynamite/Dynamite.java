/*
 * Registers the placed dynamite block, the stackable stick item, the lit-dynamite entity type, and
 * a game-bus listener that clears the list of blocks an overworld explosion would destroy. Static
 * initialisation runs `ArmesWW.charger()` first, then the fields in textual order, so the shared
 * `ObjetsWW` registers receive the block before the item. `enregistrer` must be called with the
 * mod bus, or `ENTITE.get()` fails when renderers are registered.
 */
package fr.garmefen.dynamite;

import fr.garmefen.arme.ArmesWW;
import fr.garmefen.objet.ObjetsWW;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Dynamite {

    // Les armes doivent être chargées avant les enregistrements ci-dessous.
    static {
        // Java runs static blocks and field initialisers in textual order, so this runs before any
        // register below is touched.
        ArmesWW.charger();
    }

    private static final DeferredRegister<EntityType<?>> ENTITES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "garmefen");

    /**
     * The block goes on the shared `ObjetsWW.BLOCS` register; with `PushReaction.POPPED`, a piston
     * breaks it into a drop instead of moving it.
     */
    public static final DeferredBlock<DynamitePoseeBlock> POSEE = ObjetsWW.BLOCS.registerBlock(
            "dynamite_posee",
            DynamitePoseeBlock::new,
            p -> p.noCollision()
                    .instabreak()
                    .sound(SoundType.WOOL)
                    .pushReaction(PushReaction.POPPED)
    );

    /**
     * `POSEE.get()` sits inside the lambda, so it runs only when items are built, after the block
     * exists; stacks are capped at 16.
     */
    public static final DeferredItem<BatonDynamiteItem> BATON = ObjetsWW.ajouter(ObjetsWW.OBJETS.registerItem(
            "baton_dynamite",
            p -> new BatonDynamiteItem(POSEE.get(), p.stacksTo(16))
    ));

    /**
     * A 0.25-block box, tracked within 4 chunks and synced every 10 ticks; the key path must match
     * the name `dynamite_allumee` registered here.
     */
    public static final Supplier<EntityType<DynamiteAllumee>> ENTITE = ENTITES.register(
            "dynamite_allumee",
            () -> EntityType.Builder.<DynamiteAllumee>of(DynamiteAllumee::new, MobCategory.MISC)
                    .noLootTable()
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build(ResourceKey.create(
                            Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("garmefen", "dynamite_allumee")
                    ))
    );

    private Dynamite() {
    }

    /**
     * Only the entity register is attached here; the block and item are registered through
     * `ObjetsWW`'s own registers.
     */
    public static void enregistrer(IEventBus modBus) {
        ENTITES.register(modBus);
        NeoForge.EVENT_BUS.addListener(Dynamite::surExplosion);
    }

    @SuppressWarnings("deprecation")
    private static void surExplosion(ExplosionEvent.Detonate event) {
        // This applies to every overworld explosion, not only dynamite: entities are still hit,
        // but no block is removed, while other dimensions keep normal block damage.
        if (event.getLevel().dimension() == Level.OVERWORLD) {
            event.getAffectedBlocks().clear();
        }
    }
}
