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
