// Stand-in of the game's sign edit screen: the sign's four lines and the one typed on; Enter goes
// to the next line, and closing it (Escape or Done) sends the lines to the server, which hands
// them to the sign as the game's sign update does. Line widths are not measured here.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.FilteredText;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;

public class SignEditScreen extends Screen {
    private final SignBlockEntity sign;
    private final boolean front;
    private final String[] lignes = new String[SignText.LINES];
    private int ligne;

    public SignEditScreen(SignBlockEntity sign, boolean front, boolean filtre) {
        super(Component.translatable("sign.edit"));
        this.sign = sign;
        this.front = front;
        for (int i = 0; i < SignText.LINES; i++) lignes[i] = sign.getFrontText().getMessage(i, filtre).getString();
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose()).build());
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        lignes[ligne] += Character.toString(event.codepoint());
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!event.isConfirmation()) return super.keyPressed(event);
        ligne = (ligne + 1) % SignText.LINES;
        return true;
    }

    @Override
    public void removed() {
        var joueur = minecraft.joueur;
        List<FilteredText> texte = new ArrayList<>();
        for (String l : lignes) texte.add(FilteredText.passThrough(l));
        joueur.server.execute(() -> {
            if (joueur.level().getBlockEntity(sign.getBlockPos()) instanceof SignBlockEntity s) s.updateSignText(joueur, front, texte);
        });
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < SignText.LINES; i++) g.textes.add((i == ligne ? "> " : "") + lignes[i]);
        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }
}
