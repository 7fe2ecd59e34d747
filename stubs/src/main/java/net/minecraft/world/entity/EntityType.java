// Stand-in of the game's entity type: how to make the entity, and its size; the vanilla types the
// host example spawns are registered here under their ids, with the game's sizes.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    private final EntityFactory<T> fabrique;
    private final MobCategory categorie;
    private final float largeur, hauteur;

    private EntityType(EntityFactory<T> fabrique, MobCategory categorie, float largeur, float hauteur) {
        this.fabrique = fabrique;
        this.categorie = categorie;
        this.largeur = largeur;
        this.hauteur = hauteur;
    }

    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = vanille("player", null, MobCategory.MISC, 0.6f, 1.8f);
    /**
     * No factory is given, so create returns null for items in this stub, while the game's item
     * type builds an ItemEntity.
     */
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM = vanille("item", null, MobCategory.MISC, 0.25f, 0.25f);
    public static final EntityType<Entity> ARROW = vanille("arrow", Entity::new, MobCategory.MISC, 0.5f, 0.5f);
    public static final EntityType<Animal> COW = vanille("cow", Animal::new, MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<Animal> SHEEP = vanille("sheep", Animal::new, MobCategory.CREATURE, 0.9f, 1.3f);
    public static final EntityType<Animal> PIG = vanille("pig", Animal::new, MobCategory.CREATURE, 0.9f, 0.9f);
    public static final EntityType<Animal> CHICKEN = vanille("chicken", Animal::new, MobCategory.CREATURE, 0.4f, 0.7f);
    public static final EntityType<Animal> RABBIT = vanille("rabbit", Animal::new, MobCategory.CREATURE, 0.4f, 0.5f);
    public static final EntityType<Animal> FOX = vanille("fox", Animal::new, MobCategory.CREATURE, 0.6f, 0.7f);
    public static final EntityType<Animal> WOLF = vanille("wolf", Animal::new, MobCategory.CREATURE, 0.6f, 0.85f);
    public static final EntityType<net.minecraft.world.entity.decoration.ArmorStand> ARMOR_STAND = vanille("armor_stand", net.minecraft.world.entity.decoration.ArmorStand::new, MobCategory.MISC, 0.5f, 1.975f);
    public static final EntityType<net.minecraft.world.entity.decoration.HangingEntity> PAINTING = vanille("painting", net.minecraft.world.entity.decoration.HangingEntity::new, MobCategory.MISC, 0.5f, 0.5f);
    public static final EntityType<net.minecraft.world.entity.animal.equine.Horse> HORSE = vanille("horse", net.minecraft.world.entity.animal.equine.Horse::new, MobCategory.CREATURE, 1.3965f, 1.6f);
    public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = vanille("block_display", Display.BlockDisplay::new, MobCategory.MISC, 0f, 0f);
    public static final EntityType<Mob> CREEPER = vanille("creeper", Mob::new, MobCategory.MONSTER, 0.6f, 1.7f);
    public static final EntityType<Mob> ZOMBIE = vanille("zombie", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<Mob> VILLAGER = vanille("villager", Mob::new, MobCategory.MISC, 0.6f, 1.95f);

    private static <T extends Entity> EntityType<T> vanille(String nom, EntityFactory<T> f, MobCategory c, float largeur, float hauteur) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(nom), new EntityType<>(f, c, largeur, hauteur));
    }

    /** A new entity of this type in the level, not yet added to it. */
    public T create(Level level) {
        return fabrique == null ? null : fabrique.create(this, level);
    }

    public T create(Level level, EntitySpawnReason reason) {
        return create(level);
    }

    public MobCategory getCategory() {
        return categorie;
    }

    public float getWidth() {
        return largeur;
    }

    public float getHeight() {
        return hauteur;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> fabrique;
        private final MobCategory categorie;
        private float largeur = 0.6f, hauteur = 1.8f;

        private Builder(EntityFactory<T> fabrique, MobCategory categorie) {
            this.fabrique = fabrique;
            this.categorie = categorie;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> fabrique, MobCategory categorie) {
            return new Builder<>(fabrique, categorie);
        }

        public Builder<T> sized(float largeur, float hauteur) {
            this.largeur = largeur;
            this.hauteur = hauteur;
            return this;
        }

        /**
         * This setter and the five after it ignore their argument and change nothing, whereas the
         * game's builder keeps each setting for the type it builds.
         */
        public Builder<T> updateInterval(int ticks) {
            return this;
        }

        public Builder<T> ridingOffset(float decalage) {
            return this;
        }

        public Builder<T> eyeHeight(float hauteur) {
            return this;
        }

        public Builder<T> noLootTable() {
            return this;
        }

        public Builder<T> noSummon() {
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        /**
         * The key is ignored in this stub; the game's build uses it to derive the type's loot
         * table and description id.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(fabrique, categorie, largeur, hauteur);
        }
    }
}
