// Stand-in of the game's item stack: an item, a count, and its components over the item's defaults.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> composants;

    /** The stack as its item id and count. */
    public static final com.mojang.serialization.Codec<ItemStack> CODEC = com.mojang.serialization.Codec.of(s -> {
        // Unlike the game's codec, which also writes the stack's component changes, only the id
        // and count go out and come back, so components set on the stack are lost on a round trip.
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("id", s.getItem().toString());
        o.addProperty("count", s.getCount());
        return o;
    }, j -> new ItemStack(net.minecraft.core.registries.BuiltInRegistries.ITEM.getValue(
            net.minecraft.resources.Identifier.parse(j.getAsJsonObject().get("id").getAsString())),
            j.getAsJsonObject().get("count").getAsInt()));

    /** Uses up n of the stack, unless the entity is a creative player. */
    public void consume(int n, net.minecraft.world.entity.LivingEntity qui) {
        if (!(qui instanceof net.minecraft.world.entity.player.Player p && p.isCreative())) shrink(n);
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        this.composants = item == null ? new HashMap<>() : new HashMap<>(item.composants);
    }

    public ItemStack(net.minecraft.world.level.ItemLike item) {
        this(item.asItem());
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    /** Takes up to n off this stack, as a new stack. */
    public ItemStack split(int n) {
        ItemStack s = copyWithCount(Math.min(n, getCount()));
        shrink(s.getCount());
        return s;
    }

    public void shrink(int n) {
        setCount(count - n);
    }

    public void grow(int n) {
        setCount(count + n);
    }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.maxStack;
    }

    public boolean is(Item i) {
        return getItem() == i;
    }

    public boolean is(TagKey<Item> tag) {
        return getItem().tags.contains(tag);
    }

    public boolean has(DataComponentType<?> type) {
        return !isEmpty() && composants.get(type) != null;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return isEmpty() ? null : (T) composants.get(type);
    }

    public <T> T set(DataComponentType<T> type, T value) {
        T avant = get(type);
        if (this != EMPTY) composants.put(type, value);
        return avant;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, count);
        c.composants.clear();
        c.composants.putAll(composants);
        return c;
    }

    public ItemStack copyWithCount(int n) {
        ItemStack c = copy();
        c.setCount(n);
        return c;
    }

    /** Same item and same components, whatever the count. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.composants.equals(b.composants);
    }

    public boolean isDamageableItem() {
        Integer max = get(DataComponents.MAX_DAMAGE);
        return max != null && max > 0;
    }

    public int getMaxDamage() {
        Integer max = get(DataComponents.MAX_DAMAGE);
        return max == null ? 0 : max;
    }

    public int getDamageValue() {
        Integer d = get(DataComponents.DAMAGE);
        return d == null ? 0 : d;
    }

    /**
     * Damage is only floored at 0; the game also caps it at the maximum damage.
     */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, damage));
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    /** Wears the stack; once worn out it breaks and leaves the hand. */
    public void hurtAndBreak(int n, LivingEntity entity, InteractionHand hand) {
        // The hand is ignored here, while the game uses it to announce the break, and enchantments
        // such as Unbreaking never lower the damage here.
        if (!isDamageableItem() || entity instanceof net.minecraft.world.entity.player.Player p && p.isCreative()) return;
        setDamageValue(getDamageValue() + n);
        if (getDamageValue() >= getMaxDamage()) shrink(1);
    }

    public Component getHoverName() {
        // A custom name is never looked at; the game shows CUSTOM_NAME first, and falls back to
        // the item's translated name rather than its string form.
        Component nom = get(DataComponents.ITEM_NAME);
        return nom != null ? nom : Component.literal(String.valueOf(getItem()));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
