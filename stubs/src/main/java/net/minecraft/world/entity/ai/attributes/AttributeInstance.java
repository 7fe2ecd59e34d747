// Stand-in of the game's attribute instance: a base value and its modifiers, computed as the game
// does (additions, then multiples of the base, then multiples of the total).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double base;
    private final Map<Identifier, AttributeModifier> modificateurs = new LinkedHashMap<>();

    public AttributeInstance(Holder<Attribute> attribute) {
        this.attribute = attribute;
        this.base = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return base;
    }

    public void setBaseValue(double base) {
        this.base = base;
    }

    public void addOrUpdateTransientModifier(AttributeModifier m) {
        modificateurs.put(m.id(), m);
    }

    public boolean hasModifier(Identifier id) {
        return modificateurs.containsKey(id);
    }

    public void removeModifier(Identifier id) {
        modificateurs.remove(id);
    }

    public double getValue() {
        double v = base;
        for (AttributeModifier m : modificateurs.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) v += m.amount();
        }
        double total = v;
        for (AttributeModifier m : modificateurs.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) total += v * m.amount();
        }
        for (AttributeModifier m : modificateurs.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) total *= 1 + m.amount();
        }
        // The total is returned unclamped, while the game bounds it to the attribute's range.
        return total;
    }
}
