// Stand-in of the game's editable chat text.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final String contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String contents) {
        this.contents = contents;
    }

    /**
     * A plain String here, not the game's ComponentContents.
     */
    @Override
    public String contents() {
        return contents;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }

    public MutableComponent withStyle(Style s) {
        style = s;
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    public MutableComponent withColor(int rgb) {
        style = style.withColor(rgb);
        return this;
    }

    public MutableComponent append(Component c) {
        siblings.add(c);
        return this;
    }

    public MutableComponent append(String s) {
        return append(Component.literal(s));
    }

    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(contents);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    /**
     * Plain joined text here; the game's toString gives a debug form with contents, siblings and
     * style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
