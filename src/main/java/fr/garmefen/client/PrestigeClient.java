/*
 * Holds the last value received on the client, with `connu` telling whether any value has arrived
 * yet.
 */
package fr.garmefen.client;

public final class PrestigeClient {

    private static volatile int valeur;
    private static volatile boolean connu;

    private PrestigeClient() {}

    public static void recevoir(int v) {
        // `valeur` is written before the volatile `connu`, so a reader that sees `connu` true also
        // sees this value.
        valeur = v;
        connu = true;
    }

    public static boolean connu() {
        return connu;
    }

    public static int valeur() {
        return valeur;
    }
}
