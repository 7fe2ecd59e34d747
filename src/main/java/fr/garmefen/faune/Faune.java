/*
 * Registers the six wildlife entity types under the "garmefen" namespace through a deferred
 * register, giving each its hitbox, eye height and tracking range. enregistrer must be called once
 * with the mod event bus at startup: it attaches the register, then adds one listener that gives
 * each type the attributes built by its own class and another that sets its ground spawn rule. The
 * Supplier fields only resolve after registration, so callers such as Cerf.compagnon must call
 * get() at runtime, not while classes load.
 */
package fr.garmefen.faune;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Faune {

    /**
     * Only static members; never instantiated.
     */
    private Faune() {
    }

    /**
     * The namespace here must match the one used in cle, so each registry name and the key passed
     * to build agree.
     */
    private static final DeferredRegister<EntityType<?>> ENTITES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "garmefen");

    /**
     * sized takes width and height in blocks, here 0.6 by 1.1; the lambda delays building until
     * the registry fires.
     */
    public static final Supplier<EntityType<Dinde>> DINDE = ENTITES.register("dinde",
            () -> EntityType.Builder.of(Dinde::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.1f)
                    .eyeHeight(1.0f)
                    .clientTrackingRange(10)
                    .build(cle("dinde")));

    public static final Supplier<EntityType<Cerf>> CERF = ENTITES.register("cerf",
            () -> EntityType.Builder.of(Cerf::new, MobCategory.CREATURE)
                    .sized(0.8f, 1.6f)
                    .eyeHeight(1.35f)
                    .clientTrackingRange(10)
                    .build(cle("cerf")));

    /**
     * At 1.95 by 2.6 blocks, the bison needs far more free space than the other animals wherever
     * it is placed.
     */
    public static final Supplier<EntityType<Bison>> BISON = ENTITES.register("bison",
            () -> EntityType.Builder.of(Bison::new, MobCategory.CREATURE)
                    .sized(1.95f, 2.6f)
                    .eyeHeight(1.8f)
                    .clientTrackingRange(10)
                    .build(cle("bison")));

    public static final Supplier<EntityType<Ours>> OURS = ENTITES.register("ours",
            () -> EntityType.Builder.of(Ours::new, MobCategory.CREATURE)
                    .sized(2.4f, 2.8f)
                    .eyeHeight(2.2f)
                    .clientTrackingRange(10)
                    .build(cle("ours")));

    /**
     * The only type that is wider than it is tall.
     */
    public static final Supplier<EntityType<Puma>> PUMA = ENTITES.register("puma",
            () -> EntityType.Builder.of(Puma::new, MobCategory.CREATURE)
                    .sized(0.9f, 1.0f)
                    .eyeHeight(0.8f)
                    .clientTrackingRange(10)
                    .build(cle("puma")));

    public static final Supplier<EntityType<Bouquetin>> BOUQUETIN = ENTITES.register("bouquetin",
            () -> EntityType.Builder.of(Bouquetin::new, MobCategory.CREATURE)
                    .sized(0.9f, 1.4f)
                    .eyeHeight(1.2f)
                    .clientTrackingRange(10)
                    .build(cle("bouquetin")));

    /**
     * The id must equal the name given to ENTITES.register for the same type, or the built type's
     * key will not match its registry entry.
     */
    private static ResourceKey<EntityType<?>> cle(String id) {
        return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("garmefen", id));
    }

    /**
     * Must run before the mod bus fires its registry and setup events, or none of these types,
     * attributes or spawn rules exist.
     */
    public static void enregistrer(IEventBus modBus) {
        ENTITES.register(modBus);

        // Attributs (vie, vitesse…) — déclarés dans chaque classe.
        modBus.addListener((EntityAttributeCreationEvent e) -> {
            // Each type takes its attributes from its own class; a type added above needs its own
            // line here too.
            e.put(DINDE.get(), Dinde.attributs().build());
            e.put(CERF.get(), Cerf.attributs().build());
            e.put(BISON.get(), Bison.attributs().build());
            e.put(OURS.get(), Ours.attributs().build());
            e.put(PUMA.get(), Puma.attributs().build());
            e.put(BOUQUETIN.get(), Bouquetin.attributs().build());
        });

        // Règles d'apparition au sol ; puma et bouquetin suivent la règle du bouquetin.
        modBus.addListener(RegisterSpawnPlacementsEvent.class, e -> {
            // MOTION_BLOCKING_NO_LEAVES puts spawns on the ground beneath trees rather than on the
            // canopy, and REPLACE overrides any rule already registered for the type.
            e.register(DINDE.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Animal::checkAnimalSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
            e.register(CERF.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Animal::checkAnimalSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
            e.register(BISON.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Animal::checkAnimalSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
            e.register(OURS.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Animal::checkAnimalSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
            // The puma uses the same spawn check as the ibex instead of the generic animal rule.
            e.register(PUMA.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Bouquetin::regleApparition,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
            e.register(BOUQUETIN.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Bouquetin::regleApparition,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
        });
    }
}
