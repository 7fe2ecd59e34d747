// Stand-in of the game's living entity: health (from its MAX_HEALTH at birth), armour, equipment,
// attributes, effects (printed for players), and death, which posts the death and drops events as
// the game does and prints the drops.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public class LivingEntity extends Entity {
    private float health = 20f;
    private final Map<EquipmentSlot, ItemStack> equipement = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<Attribute>, AttributeInstance> attributs = new HashMap<>();

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    private final Map<Holder<net.minecraft.world.effect.MobEffect>, net.minecraft.world.effect.MobEffectInstance> effets = new HashMap<>();

    public boolean addEffect(net.minecraft.world.effect.MobEffectInstance effet) {
        // An effect already present is replaced outright and true is always returned; the game
        // merges it with the effect already there and can refuse one, returning false.
        if (effets.put(effet.getEffect(), effet) == null) signaler("effet " + effet.getEffect().value());
        return true;
    }

    public boolean removeEffect(Holder<net.minecraft.world.effect.MobEffect> effet) {
        if (effets.remove(effet) == null) return false;
        signaler("fin de l'effet " + effet.value());
        return true;
    }

    /** Prints what befalls a player, as the host prints what happens. */
    private void signaler(String texte) {
        if (this instanceof net.minecraft.world.entity.player.Player p) System.out.println("[hote] " + p.getScoreboardName() + " : " + texte);
    }

    public boolean hasEffect(Holder<net.minecraft.world.effect.MobEffect> effet) {
        return effets.containsKey(effet);
    }

    @Override
    public void tick() {
        super.tick();
        effets.values().removeIf(e -> {
            if (e.tick()) return false;
            signaler("fin de l'effet " + e.getEffect().value());
            return true;
        });
        if (isAlive() && !isRemoved()) aiStep();
    }

    /** A living entity's own doings each tick (a mob's goals). */
    public void aiStep() {
    }

    /** Drops beyond the loot, such as what a mob carries. */
    protected void dropCustomDeathLoot(net.minecraft.server.level.ServerLevel level, DamageSource source, boolean tueParJoueur) {
    }

    public double distanceTo(Entity e) {
        return Math.sqrt(distanceToSqr(e));
    }

    private LivingEntity dernierAgresseur;
    private int dateAgression;

    public LivingEntity getLastHurtByMob() {
        return dernierAgresseur;
    }

    public int getLastHurtByMobTimestamp() {
        return dateAgression;
    }

    /** Health and equipment are saved with the entity, as in the game. */
    @Override
    protected void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.json.addProperty("Health", health);
        equipement.forEach((slot, pile) -> {
            if (!pile.isEmpty()) out.store("equipement_" + slot.name(), ItemStack.CODEC, pile);
        });
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput in) {
        super.readAdditionalSaveData(in);
        if (in.json.has("Health")) health = in.json.get("Health").getAsFloat();
        for (EquipmentSlot slot : EquipmentSlot.values())
            in.read("equipement_" + slot.name(), ItemStack.CODEC).ifPresent(p -> equipement.put(slot, p));
    }

    public void setYBodyRot(float rot) {
        // This sets the entity's own yaw, while the game keeps body yaw in a field separate from
        // it.
        setYRot(rot);
    }

    public float getMaxHealth() {
        return (float) getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH).getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isAlive() {
        return !isRemoved() && health > 0;
    }

    public boolean isBaby() {
        return false;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipement.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipement.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribut) {
        // Any attribute is made on first ask, from the type's table or else its default, whereas
        // the game gives null for an attribute the type's table lacks.
        return attributs.computeIfAbsent(attribut, a -> {
            AttributeInstance i = new AttributeInstance(a);
            var table = net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent.TABLES.get(getType());
            if (table != null && table.valeurs.containsKey(a)) i.setBaseValue(table.valeurs.get(a));
            return i;
        });
    }

    /** Takes damage; at no health left the entity dies. */
    public boolean hurt(DamageSource source, float amount) {
        return level() instanceof net.minecraft.server.level.ServerLevel sl && hurtServer(sl, source, amount);
    }

    @Override
    public boolean hurtServer(net.minecraft.server.level.ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        var avant = NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent(this, source, amount));
        if (avant.isCanceled()) return false;
        amount = avant.getAmount();
        // Armour absorbs part of the blow, as the game counts it (no toughness here).
        double armure = getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.ARMOR).getValue();
        amount *= 1 - (float) Math.min(20, Math.max(armure / 5, armure - amount / 2)) / 25;
        if (source.getEntity() instanceof LivingEntity l && l != this) {
            dernierAgresseur = l;
            dateAgression = tickCount;
        }
        // There is no invulnerability time after a hit here, so blows in quick succession each
        // land in full, unlike the game.
        health = Math.max(0, health - amount);
        if (health <= 0) die(source);
        return true;
    }

    /** What the entity drops on death, before the drops event. */
    protected List<ItemStack> butin() {
        return List.of();
    }

    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            // A cancelled death sets health to 1 in this stub; NeoForge only returns, leaving
            // health as the handler left it.
            health = 1;
            return;
        }
        if (level() instanceof net.minecraft.server.level.ServerLevel sl)
            dropCustomDeathLoot(sl, source, source.getEntity() instanceof net.minecraft.world.entity.player.Player);
        List<ItemEntity> drops = new ArrayList<>();
        // A mod's loot table for the type, as the game reads it; else the stand-in's own drops.
        List<ItemStack> table = net.minecraft.world.level.storage.loot.LootTable.tirer(
                net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(getType()), "entities", null, getRandom());
        for (ItemStack s : table != null ? table : butin()) drops.add(new ItemEntity(level(), getX(), getY(), getZ(), s));
        List<String> tombes = new ArrayList<>();
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled()) {
            for (ItemEntity e : drops) {
                level().addFreshEntity(e);
                tombes.add(e.getItem().toString());
            }
        }
        System.out.println("[hote] mort : " + getType() + " " + getId() + ", drops " + tombes);
        discard();
    }
}
