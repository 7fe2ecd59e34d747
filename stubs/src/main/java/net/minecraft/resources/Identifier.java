// Stand-in of the game's namespaced identifier.
package net.minecraft.resources;

/**
 * No character checks here; the game refuses invalid namespaces and paths.
 */
public record Identifier(String getNamespace, String getPath) {

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    public static Identifier parse(String texte) {
        int i = texte.indexOf(':');
        return i < 0 ? withDefaultNamespace(texte) : new Identifier(texte.substring(0, i), texte.substring(i + 1));
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
