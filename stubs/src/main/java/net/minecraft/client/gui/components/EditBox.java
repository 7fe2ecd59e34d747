// Stand-in of the game's text field.
package net.minecraft.client.gui.components;

/**
 * Appends at the end with no cursor or length limit, unlike the game's EditBox.
 */
public class EditBox {
    private String valeur = "";

    public String getValue() {
        return valeur;
    }

    public void setValue(String valeur) {
        this.valeur = valeur;
    }

    public void insertText(String texte) {
        valeur += texte;
    }
}
