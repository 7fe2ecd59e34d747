// Stand-in of the game's food properties: what eating an item restores.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {

    public static final class Builder {
        private int nutrition;
        private float saturation;
        private boolean toujours;

        public Builder nutrition(int n) {
            nutrition = n;
            return this;
        }

        public Builder saturationModifier(float s) {
            saturation = s;
            return this;
        }

        public Builder alwaysEdible() {
            toujours = true;
            return this;
        }

        public FoodProperties build() {
            return new FoodProperties(nutrition, nutrition * saturation * 2f, toujours);
        }
    }
}
