// Stand-in of the game's attribute table of an entity type: base values by attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    public final Map<Holder<Attribute>, Double> valeurs;

    private AttributeSupplier(Map<Holder<Attribute>, Double> valeurs) {
        this.valeurs = valeurs;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> valeurs = new HashMap<>();

        public Builder add(Holder<Attribute> attribut, double valeur) {
            valeurs.put(attribut, valeur);
            return this;
        }

        public Builder add(Holder<Attribute> attribut) {
            return add(attribut, attribut.value().getDefaultValue());
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(new HashMap<>(valeurs));
        }
    }
}
