// Stand-in of the game's chat text: plain text plus siblings and a style; getString joins them.
package net.minecraft.network.chat;

public interface Component {
    String contents();

    Style getStyle();

    java.util.List<Component> getSiblings();

    default String getString() {
        StringBuilder b = new StringBuilder(contents());
        for (Component c : getSiblings()) b.append(c.getString());
        return b.toString();
    }

    /** The text as a line to draw, keeping its style. */
    default net.minecraft.util.FormattedCharSequence getVisualOrderText() {
        Component c = this;
        return new net.minecraft.util.FormattedCharSequence() {
            @Override
            public String texte() {
                return c.getString();
            }

            @Override
            public Style style() {
                return c.getStyle();
            }
        };
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

    /** No language files here: the key itself is the text. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key);
    }
}
