// Stand-in of the game's text style: colour, bold, italic, click and hover actions, font.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, Boolean bold, Boolean italic, ClickEvent clickEvent, HoverEvent hoverEvent, FontDescription font) {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    public Style withColor(TextColor c) {
        return new Style(c, bold, italic, clickEvent, hoverEvent, font);
    }

    public Style withColor(ChatFormatting f) {
        // A non-colour format is applied here, where the game's withColor clears the colour.
        return f.isColor() ? withColor(TextColor.fromRgb(f.getColor())) : applyFormat(f);
    }

    public Style withColor(int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    public Style withBold(Boolean b) {
        return new Style(color, b, italic, clickEvent, hoverEvent, font);
    }

    public Style withItalic(Boolean b) {
        return new Style(color, bold, b, clickEvent, hoverEvent, font);
    }

    public Style withClickEvent(ClickEvent e) {
        return new Style(color, bold, italic, e, hoverEvent, font);
    }

    public Style withHoverEvent(HoverEvent e) {
        return new Style(color, bold, italic, clickEvent, e, font);
    }

    public Style withFont(FontDescription f) {
        return new Style(color, bold, italic, clickEvent, hoverEvent, f);
    }

    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case RESET -> EMPTY;
            default -> f.isColor() ? withColor(f) : this;
        };
    }
}
