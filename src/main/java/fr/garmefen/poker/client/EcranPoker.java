/*
 * Client-side poker table screen that only mirrors a JSON state pushed by the server and sends
 * player actions back. recevoir either opens the single static screen instance when asked, or
 * replaces its state and refreshes the buttons; fermer and removed clear that instance. Buttons
 * for spectators and for seated players share one row, and majBoutons picks the visible group from
 * the current state. Each frame draws from the same state: the table, four seats rotated so the
 * viewer sits at the bottom, the phase, pot and log in the centre, and a rules reminder below.
 * Clicks on the viewer's own cards build a bit mask that is sent with the exchange action.
 */
package fr.garmefen.poker.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.garmefen.poker.Reseau;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Écran de jeu client du poker fermé. Toute la logique vit sur le serveur :
 * l'écran ne fait que dessiner l'état (JSON) reçu et envoyer des actions
 * (mises, relances, échanges). Le jeu fonctionne en jetons.
 */
public class EcranPoker extends Screen {
    private static final int BOIS = 0xFF3A2414;
    private static final int BOIS_CLAIR = 0xFF6B4423;
    private static final int TAPIS = 0xFF1E5A32;
    private static final int TAPIS_CLAIR = 0xFF2A7A44;
    private static final int OR = 0xFFE8C66A;
    private static final int BLANC = 0xFFFFFFFF;
    private static final int GRIS = 0xFFB0B0B0;
    private static final int ROUGE = 0xFFE05050;
    private static final int VERT = 0xFF7CFC7C;

    private static final String[] COULEURS = {"♠", "♥", "♦", "♣"};
    private static final String[] RANGS = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "V", "D", "R", "A"};

    /**
     * Last state received. recevoir replaces it wholesale and nothing edits it locally, so every
     * getter and each drawn frame reflect the latest server message.
     */
    private JsonObject etat;
    /**
     * Bit k stands for card k, e.g. cards 0 and 2 chosen gives 0b101 = 5; mouseClicked never lets
     * more than three bits be set.
     */
    private int selection; // bits = positions des cartes choisies pour l'échange
    private Button asseoir, entrainement, fermer, coucher, suivre, relancer, echanger, quitter;

    /**
     * The one screen currently tracked, which lets the static server callbacks reach the open
     * instance; cleared by fermer, and by removed when it is this instance.
     */
    private static EcranPoker actif;
    /**
     * Vertical space kept below the table and button row for the rules reminder; it is taken out
     * of the table height and counted when centring.
     */
    private static final int HAUTEUR_REGLES = 40;

    private EcranPoker(JsonObject etat) {
        super(Component.literal("Table de poker"));
        this.etat = etat;
    }

    /** Réception d'un état du serveur (ouverture ou mise à jour de l'écran). */
    public static void recevoir(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        var mc = Minecraft.getInstance();
        if (actif != null) {
            // Un état venant d'une autre table n'écrase pas celle affichée.
            if (actif.etat.get("pos").getAsLong() != o.get("pos").getAsLong()) {
                return;
            }
            // The previous phase is read before etat is overwritten, so a phase change can be
            // detected and a stale exchange selection dropped.
            String avant = actif.etat.get("phase").getAsString();
            actif.etat = o;
            if (!avant.equals(o.get("phase").getAsString())) {
                actif.selection = 0; // changement de phase : plus de sélection d'échange
            }
            // Runs after the state swap so button visibility and labels use the new values.
            actif.majBoutons();
        } else if (o.has("ouvrir") && o.get("ouvrir").getAsBoolean()) {
            actif = new EcranPoker(o);
            mc.gui.setScreen(actif);
        }
        // Sans écran ouvert, un état sans demande d'ouverture est ignoré.
    }

    /** Fermeture demandée par le serveur ; l'écran actif est oublié dans tous les cas. */
    public static void fermer() {
        var mc = Minecraft.getInstance();
        // A ChatPoker layer may sit on top of the table screen, so the screen is also closed when
        // that chat is the one shown; any other screen is left alone.
        if (actif != null && (mc.gui.screen() == actif || mc.gui.screen() instanceof ChatPoker)) {
            mc.gui.setScreen(null);
        }
        actif = null;
    }

    @Override
    public void removed() {
        // Clears the static reference only while it still points here, so a newer table screen
        // opened in the meantime is not forgotten.
        if (actif == this) actif = null;
        super.removed();
    }

    /** L'écran ne met pas le jeu en pause. */
    public boolean isPauseScreen() {
        return false;
    }

    private void envoyer(String action, int masque) {
        // Every action carries the table's pos from the current state, the same key recevoir uses
        // to tell tables apart; masque only carries data for the exchange.
        ClientPacketDistributor.sendToServer(
                new Reseau.Action(etat.get("pos").getAsLong(), action, masque));
    }

    private int entier(String cle, int defaut) {
        // A missing key falls back to the given default, e.g. an absent moi gives -1, meaning not
        // seated.
        return etat.has(cle) ? etat.get(cle).getAsInt() : defaut;
    }

    private boolean vrai(String cle) {
        return etat.has(cle) && etat.get(cle).getAsBoolean();
    }

    private String texte(String cle) {
        return etat.has(cle) ? etat.get(cle).getAsString() : "";
    }

    private JsonObject siege(int i) {
        return etat.getAsJsonArray("sieges").get(i).getAsJsonObject();
    }

    private static String texte(JsonObject o, String cle) {
        return o.has(cle) ? o.get(cle).getAsString() : "";
    }

    private static int entier(JsonObject o, String cle) {
        return o.has(cle) ? o.get(cle).getAsInt() : 0;
    }

    private boolean assis() {
        // A negative or missing moi marks a spectator; any index from 0 up counts as seated.
        return entier("moi", -1) >= 0;
    }

    private boolean monTour() {
        int moi = entier("moi", -1);
        String ph = texte("phase");
        // True only in a betting phase when the turn index equals the viewer's seat; a spectator
        // (moi = -1) never matches, even when tour is also -1.
        return moi >= 0 && moi == entier("tour", -1)
                && (ph.equals("MISE_1") || ph.equals("MISE_2"));
    }

    // ===== Géométrie =====

    private int largeur() {
        // Width is capped at 470 and otherwise leaves 6 px on each side, e.g. a 400 px wide window
        // gives 388.
        return Math.min(470, width - 12);
    }

    private int hauteur() {
        // Height is capped at 268 and keeps 32 px plus the rules block free, e.g. height 480 gives
        // min(268, 408) = 268.
        return Math.min(268, height - 32 - HAUTEUR_REGLES);
    }

    private int x0() {
        return width / 2 - largeur() / 2;
    }

    private int y0() {
        // Centres the table, the 26 px button row and the rules block as one block, never above y
        // = 4, e.g. height 480 gives 240 − (268 + 26 + 40) / 2 = 73.
        return Math.max(4, height / 2 - (hauteur() + 26 + HAUTEUR_REGLES) / 2);
    }

    private int largeurCote() {
        // Width of each side band outside the lighter centre area, which spans 118 px either side
        // of the middle, e.g. L = 470 gives 235 − 128 = 107. It shrinks with the table, and side
        // seats wrap their text to it.
        return largeur() / 2 - 128;
    }

    /** Boutons sous la table ; leur visibilité dépend de l'état (cf. majBoutons). */
    protected void init() {
        // All buttons share one row just under the table; groups that overlap in position are
        // never visible together, which majBoutons ensures.
        int y = y0() + hauteur() + 4;
        int cx = width / 2;
        // Toutes les actions passent par le serveur.
        asseoir = addRenderableWidget(Button.builder(Component.literal("S'asseoir"),
                b -> envoyer("asseoir", 0)).bounds(cx - 166, y, 104, 20).build());
        entrainement = addRenderableWidget(Button.builder(Component.literal("Entraînement (3 bots)"),
                b -> envoyer("entrainement", 0)).bounds(cx - 58, y, 130, 20).build());
        fermer = addRenderableWidget(Button.builder(Component.literal("Fermer"),
                b -> onClose()).bounds(cx + 76, y, 90, 20).build());

        coucher = addRenderableWidget(Button.builder(Component.literal("Se coucher"),
                b -> envoyer("coucher", 0)).bounds(cx - 170, y, 78, 20).build());
        suivre = addRenderableWidget(Button.builder(Component.literal("Parole"),
                b -> envoyer("suivre", 0)).bounds(cx - 88, y, 84, 20).build());
        relancer = addRenderableWidget(Button.builder(Component.literal("Relancer"),
                b -> envoyer("relancer", 0)).bounds(cx, y, 88, 20).build());
        echanger = addRenderableWidget(Button.builder(Component.literal("Échanger"),
                b -> {
                    // The mask is sent and then cleared, so the next exchange starts with no card
                    // raised.
                    envoyer("echanger", selection);
                    selection = 0;
                }).bounds(cx - 88, y, 176, 20).build());
        quitter = addRenderableWidget(Button.builder(Component.literal("Quitter la table"),
                b -> envoyer("quitter", 0)).bounds(cx + 92, y, 78, 20).build());
        // Applies the state at once, so only the relevant group shows whenever init builds the
        // widgets.
        majBoutons();
    }

    private void majBoutons() {
        if (asseoir == null) {
            return; // boutons pas encore créés par init()
        }
        boolean assis = assis();
        String mode = texte("mode");
        // S'asseoir à une vraie table exige une place libre.
        asseoir.visible = !assis;
        // Disabled at a training table and when libres finds no seat in the vide state.
        asseoir.active = !mode.equals("entrainement") && libres() > 0;
        entrainement.visible = !assis;
        // L'entraînement ne se lance qu'à une table vide.
        entrainement.active = mode.equals("vide");
        fermer.visible = !assis;
        quitter.visible = assis;

        // The exchange button replaces the betting buttons whenever the server says this player
        // must exchange; its label follows the selection, e.g. two bits set gives « Échanger 2
        // cartes ».
        boolean echange = assis && vrai("doitEchanger");
        echanger.visible = echange;
        int nb = Integer.bitCount(selection);
        echanger.setMessage(Component.literal(nb == 0 ? "Garder mes 5 cartes"
                : "Échanger " + nb + " carte" + (nb > 1 ? "s" : "")));

        // Betting buttons need a MISE phase and no pending exchange, so they never show together
        // with echanger, which shares x = cx − 88 with suivre.
        boolean jeu = assis && !echange && texte("phase").startsWith("MISE");
        coucher.visible = jeu;
        suivre.visible = jeu;
        relancer.visible = jeu;
        boolean tour = monTour();
        int du = entier("aSuivre", 0);
        int pas = entier("pas", 20);
        // Folding is offered only when something is owed; with nothing to call the player can just
        // check.
        coucher.active = tour && du > 0;
        suivre.active = tour;
        // E.g. aSuivre = 40 labels the button « Suivre (40) », while 0 shows « Parole ».
        suivre.setMessage(Component.literal(du == 0 ? "Parole" : "Suivre (" + du + ")"));
        relancer.active = tour && vrai("peutRelancer");
        // Shows « Miser » when nothing is owed and no bet stands yet, otherwise « Relancer »; the
        // step comes from pas, default 20, e.g. « Relancer +20 ».
        relancer.setMessage(Component.literal((du == 0 && entier("miseCourante", 0) == 0 ? "Miser " : "Relancer ") + "+" + pas));
    }

    // Nombre de sièges vides d'après l'état reçu.
    private int libres() {
        int n = 0;
        JsonArray js = etat.getAsJsonArray("sieges");
        for (int i = 0; i < js.size(); i++) {
            if (texte(js.get(i).getAsJsonObject(), "etat").equals("vide")) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void onClose() {
        // Un joueur assis reste à la table : seul un spectateur signale la
        // fermeture au serveur.
        if (!assis()) {
            envoyer("fermer", 0);
        }
        super.onClose();
    }

    /**
     * Les touches de chat et de commande ouvrent ChatPoker par-dessus l'écran.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        var mc = Minecraft.getInstance();
        boolean commande = mc.options.keyCommand.matches(event);
        if (commande || mc.options.keyChat.matches(event)) {
            // The command key pre-fills a slash. The chat is pushed as a layer, so the table
            // screen stays underneath and fermer can still close it.
            mc.gui.pushScreenLayer(new ChatPoker(commande ? "/" : ""));
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets get the click first, so a button lying over a card wins.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        // Sélection des cartes à échanger (maxi 3)
        if (assis() && vrai("doitEchanger")) {
            for (int k = 0; k < 5; k++) {
                int[] r = rectGrande(k);
                // The hit box starts 8 px above the card, so a selected card, drawn 8 px higher,
                // can still be clicked.
                if (event.x() >= r[0] && event.x() < r[0] + r[2]
                        && event.y() >= r[1] - 8 && event.y() < r[1] + r[3]) {
                    int bit = 1 << k;
                    if ((selection & bit) != 0) {
                        selection &= ~bit;
                    } else if (Integer.bitCount(selection) < 3) {
                        selection |= bit;
                    }
                    majBoutons();
                    return true;
                }
            }
        }
        return false;
    }

    private int[] rectGrande(int k) {
        int cx = width / 2;
        int y = y0() + 177;
        // Five 26 × 36 cards on a 30 px pitch centred on cx: card 0 starts at cx − 73 and card 4
        // ends at cx + 73. Drawing and hit-testing both use it, so they stay aligned.
        return new int[] {cx - 75 + k * 30 + 2, y, 26, 36};
    }

    private int lignes(GuiGraphicsExtractor g, String t, int cx, int y, int largeur, int couleur, int max) {
        List<FormattedCharSequence> ls = font.split(Component.literal(t), largeur);
        int n = Math.min(max, ls.size());
        for (int i = 0; i < n; i++) {
            FormattedCharSequence l = ls.get(i);
            g.text(font, l, cx - font.width(l) / 2, y + i * 10, couleur, true);
        }
        return n;
    }

    // ===== Rendu =====

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        int x0 = x0(), y0 = y0(), cx = width / 2, L = largeur(), H = hauteur();

        // Table : cadre en bois, tapis, zone centrale plus claire.
        g.fill(x0, y0, x0 + L, y0 + H, BOIS);
        g.fill(x0 + 3, y0 + 3, x0 + L - 3, y0 + H - 3, BOIS_CLAIR);
        g.fill(x0 + 7, y0 + 7, x0 + L - 7, y0 + H - 7, TAPIS);
        g.fill(cx - 118, y0 + 68, cx + 118, y0 + 162, TAPIS_CLAIR);

        String mode = texte("mode");
        g.text(font, "Poker fermé" + (mode.equals("entrainement") ? " — entraînement" : ""),
                x0 + 10, y0 + 9, OR, true);

        // Sièges (dessinés depuis soi, en bas)
        int moi = entier("moi", -1);
        // Seats are rotated so the viewer's seat lands at position 0 (bottom); a spectator uses
        // seat 0 as the base. E.g. moi = 2 maps seats 2, 3, 0, 1 to positions 0, 1, 2, 3.
        int base = Math.max(moi, 0);
        // Expects the sieges array to hold at least four entries.
        for (int i = 0; i < 4; i++) {
            dessinerSiege(g, i, Math.floorMod(i - base, 4), moi);
        }

        // Centre de table
        String phase;
        switch (texte("phase")) {
            case "MISE_1" -> phase = "1er tour d'enchères";
            case "MISE_2" -> phase = "2e tour d'enchères";
            case "ECHANGE" -> phase = "Échange de cartes";
            case "ABATTAGE" -> phase = "Abattage";
            default -> phase = mode.equals("vide") ? "Table libre" : "En attente de la donne…";
        }
        int temps = entier("temps", -1);
        g.centeredText(font, phase + (temps >= 0 ? "  (" + temps + " s)" : ""), cx, y0 + 72, BLANC);
        int pot = entier("pot", 0);
        if (pot > 0) {
            g.centeredText(font, "Pot : " + pot + " jetons", cx, y0 + 84, OR);
        }
        // Journal : les 6 dernières lignes, sous le pot.
        List<FormattedCharSequence> journal = new ArrayList<>();
        JsonArray js = etat.getAsJsonArray("journal");
        for (int i = 0; i < js.size(); i++) {
            // Each log entry is wrapped to 228 px first, so the six lines kept below are wrapped
            // lines, and one long entry can fill several of them.
            journal.addAll(font.split(Component.literal(js.get(i).getAsString()), 228));
        }
        int debut = Math.max(0, journal.size() - 6);
        for (int i = debut; i < journal.size(); i++) {
            FormattedCharSequence l = journal.get(i);
            g.text(font, l, cx - font.width(l) / 2, y0 + 98 + (i - debut) * 10, GRIS, true);
        }

        // Indications au joueur
        if (monTour()) {
            g.centeredText(font, "À vous de jouer !", cx, y0 + 165, VERT);
        }
        // Both hints use the same line at y0 + 165; dessinerSiege suppresses the viewer's action
        // text in these two cases so nothing overlaps there.
        if (assis() && vrai("doitEchanger")) {
            g.centeredText(font, "Cliquez sur les cartes à changer (3 au plus)", cx, y0 + 165, VERT);
        }

        // Rappel sous la table : jeu fictif, taux d'échange et plafond du jour
        // (4 lignes au plus, sur fond sombre).
        List<String> regles = new ArrayList<>();
        if (mode.equals("entrainement")) {
            regles.add("Jeu fictif : les jetons n'ont aucune valeur réelle.");
            regles.add("L'entraînement contre les bots ne rapporte rien.");
        } else {
            // plafond is read as hundredths of a dollar: 12345 is shown as 123,45 $ in French
            // formatting.
            long plafond = etat.has("plafond") ? etat.get("plafond").getAsLong() : 0;
            regles.add("Jeu fictif : les jetons n'ont aucune valeur réelle. 10 jetons = 1 $.");
            regles.add("Entre joueurs, les gains au-delà de 500 jetons s'échangent en quittant la table (5 % pour le saloon).");
            regles.add("Encore " + String.format(Locale.FRANCE, "%,.2f $", plafond / 100.0) + " échangeables aujourd'hui. L'entraînement ne rapporte rien.");
        }
        List<FormattedCharSequence> ls = new ArrayList<>();
        for (String regle : regles) {
            // Wrapped to the table width; only the first four wrapped lines are drawn.
            ls.addAll(font.split(Component.literal(regle), L));
        }
        int nl = Math.min(ls.size(), 4);
        int yr = y0 + H + 28;
        int lmax = 0;
        for (int i = 0; i < nl; i++) {
            lmax = Math.max(lmax, font.width(ls.get(i)));
        }
        if (nl > 0) {
            // The translucent backdrop is as wide as the widest visible line, plus 4 px on each
            // side.
            g.fill(cx - lmax / 2 - 4, yr - 2, cx + lmax / 2 + 4, yr + nl * 10, 0x90000000);
        }
        for (int i = 0; i < nl; i++) {
            FormattedCharSequence l = ls.get(i);
            g.text(font, l, cx - font.width(l) / 2, yr + i * 10, GRIS, true);
        }
    }

    /** pos : 0 = soi (bas), 1 = gauche, 2 = face, 3 = droite. */
    private void dessinerSiege(GuiGraphicsExtractor g, int i, int pos, int moi) {
        JsonObject j = siege(i);
        int x0 = x0(), y0 = y0(), cx = width / 2, L = largeur(), cote = largeurCote();
        String etatSiege = texte(j, "etat");
        int ax, ay;
        switch (pos) {
            // Anchors for bottom, left, top and right; side seats are centred in their band.
            case 0 -> { ax = cx; ay = y0 + 220; }
            case 1 -> { ax = x0 + 8 + cote / 2; ay = y0 + 76; }
            case 2 -> { ax = cx; ay = y0 + 20; }
            default -> { ax = x0 + L - 8 - cote / 2; ay = y0 + 76; }
        }
        // Les sièges des côtés n'ont que la largeur de leur bande.
        int largeurTexte = (pos == 1 || pos == 3) ? cote : 230;

        if (etatSiege.equals("vide")) {
            // Every seat but the bottom one draws this label 10 px below its anchor.
            g.centeredText(font, "Place libre", ax, ay + (pos == 0 ? 0 : 10), 0xFF6FA07F);
            return;
        }

        boolean tour = entier("tour", -1) == i;
        // The dealer tag is hidden while waiting between hands.
        boolean donneur = entier("donneur", -1) == i && !texte("phase").equals("ATTENTE");
        int gain = entier(j, "gain");
        // Un gain remplace la dernière action affichée.
        String action = gain > 0 ? "+" + gain + " jetons"
                : etatSiege.equals("absent") ? "Attend la prochaine donne" : texte(j, "action");
        int couleurAction = gain > 0 ? VERT : etatSiege.equals("couche") ? ROUGE : OR;
        String main = texte(j, "main");
        String nom = texte(j, "nom") + (donneur ? " (donneur)" : "");
        // Green for whoever's turn it is, gold for the viewer's own seat, white otherwise.
        int couleurNom = tour ? VERT : (i == moi ? OR : BLANC);
        String info = entier(j, "jetons") + " jetons" + (entier(j, "mise") > 0 ? " — mise " + entier(j, "mise") : "");

        JsonArray cartes = j.getAsJsonArray("cartes");
        // nbCartes is how many cards the seat holds, while cartes lists only those this client may
        // see; positions beyond that list are drawn face down.
        int nb = entier(j, "nbCartes");

        if (pos == 0 && i == moi) {
            // Soi-même : grandes cartes, infos au-dessus
            g.centeredText(font, font.plainSubstrByWidth(nom, largeurTexte), ax, ay, couleurNom);
            g.centeredText(font, info, ax, ay + 10, GRIS);
            // L'action s'affiche au centre de table, sauf quand une indication
            // au joueur y est déjà.
            if (!action.isEmpty() && !monTour() && !(assis() && vrai("doitEchanger"))) {
                g.centeredText(font, action, ax, y0 + 165, couleurAction);
            }
            for (int k = 0; k < nb; k++) {
                int[] r = rectGrande(k);
                boolean choisie = (selection & (1 << k)) != 0;
                // Selected cards are raised 8 px, matching the taller hit box in mouseClicked.
                int dy = choisie ? -8 : 0;
                if (k < cartes.size()) {
                    // A folded player's own cards stay visible but dulled.
                    carte(g, r[0], r[1] + dy, r[2], r[3], cartes.get(k).getAsInt(), etatSiege.equals("couche"));
                } else {
                    dos(g, r[0], r[1] + dy, r[2], r[3]);
                }
                if (choisie) {
                    g.outline(r[0] - 1, r[1] + dy - 1, r[2] + 2, r[3] + 2, 0xFFFFE060);
                }
            }
            if (!main.isEmpty()) {
                g.centeredText(font, main, ax, ay + 22, OR);
            }
            return;
        }

        int w = 14, h = 20, ecart = 16;
        // Un autre joueur au siège du bas (spectateur) est dessiné plus haut.
        if (pos == 0) {
            // When a spectator is viewing, seat 0 is at the bottom but gets small cards placed
            // higher, where the large cards would otherwise go.
            ay = y0 + 176;
        }
        int yCartes;
        if (pos == 2 || pos == 0) {
            String l1 = nom + (action.isEmpty() ? "" : " · " + action);
            g.centeredText(font, font.plainSubstrByWidth(l1, largeurTexte), ax, ay, couleurNom);
            g.centeredText(font, main.isEmpty() ? info : main, ax, ay + 10, main.isEmpty() ? GRIS : OR);
            yCartes = ay + 22;
        } else {
            int y = ay;
            y += 10 * lignes(g, nom, ax, y, largeurTexte, couleurNom, 2);
            y += 10 * lignes(g, info, ax, y, largeurTexte, GRIS, 2);
            if (!action.isEmpty()) {
                y += 10 * lignes(g, action, ax, y, largeurTexte, couleurAction, 2);
            }
            // Les cartes suivent le texte, jamais plus haut que ay + 32.
            yCartes = Math.max(y + 2, ay + 32);
        }
        // The fan starts half its pitch width left of the anchor, e.g. nb = 5 gives ax − 40, and
        // the last card ends at ax + 38.
        int xd = ax - nb * ecart / 2;
        for (int k = 0; k < nb; k++) {
            if (k < cartes.size()) {
                carte(g, xd + k * ecart, yCartes, w, h, cartes.get(k).getAsInt(), false);
            } else if (!etatSiege.equals("couche")) {
                dos(g, xd + k * ecart, yCartes, w, h);
            }
        }
        if (!main.isEmpty() && pos != 2 && pos != 0) {
            lignes(g, main, ax, yCartes + h + 3, largeurTexte, OR, 2);
        }
    }

    private void carte(GuiGraphicsExtractor g, int x, int y, int w, int h, int c, boolean terne) {
        // Cards run from 0 to 51, rank first within each suit, e.g. 25 gives rank 12 (A) in suit 1
        // (♥), which is drawn red like suit 2. A value outside that range would index past the
        // arrays.
        int rang = c % 13, couleur = c / 13;
        g.fill(x, y, x + w, y + h, 0xFF202020);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, terne ? 0xFFB8B4AA : 0xFFF6F1E4);
        int col = (couleur == 1 || couleur == 2) ? 0xFFC0302A : 0xFF151515;
        g.text(font, RANGS[rang], x + 2, y + 2, col, false);
        // Large cards (36 px) centre the suit; small ones (20 px) put it under the rank.
        if (h >= 30) {
            g.centeredText(font, COULEURS[couleur], x + w / 2, y + h / 2, col);
        } else {
            g.text(font, COULEURS[couleur], x + 3, y + 11, col, false);
        }
    }

    private void dos(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        // Four nested rectangles, inset 1, 2 and 2 px in turn, give a dark border and a framed red
        // back.
        g.fill(x, y, x + w, y + h, 0xFF202020);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF8E2323);
        g.fill(x + 3, y + 3, x + w - 3, y + h - 3, 0xFFB03A3A);
        g.fill(x + 5, y + 5, x + w - 5, y + h - 5, 0xFF8E2323);
    }
}
