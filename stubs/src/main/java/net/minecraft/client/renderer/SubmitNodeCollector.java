// Stand-in of the game's collector of what a renderer submits to draw; the host draws nothing. The
// Releve collector keeps each text submitted, with its font and colour, so the host can print it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.util.FormattedCharSequence;

public interface SubmitNodeCollector {
    default void submitText(PoseStack pose, float x, float y, FormattedCharSequence texte, boolean ombre,
            Font.DisplayMode mode, int lumiere, int couleur, int fond, int contour) {
    }

    /** Keeps the texts submitted: "text (font, #colour)"; the text's own style wins over the colour given. */
    class Releve implements SubmitNodeCollector {
        public final List<String> textes = new ArrayList<>();

        @Override
        public void submitText(PoseStack pose, float x, float y, FormattedCharSequence texte, boolean ombre,
                Font.DisplayMode mode, int lumiere, int couleur, int fond, int contour) {
            var style = texte.style();
            String police = style.font() instanceof net.minecraft.network.chat.FontDescription.Resource r ? r.id().toString() : "minecraft:default";
            textes.add(texte.texte() + String.format(" (%s, #%06X)", police, style.color() != null ? style.color().rgb() : couleur & 0xFFFFFF));
        }
    }
}
