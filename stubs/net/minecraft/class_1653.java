// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_1653, a namespaced id such as minecraft:zombie. Not the game's code.
package net.minecraft;

public class class_1653 {
    private final String namespace;
    private final String path;

    public class_1653(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** "ns:path", or a bare path in the minecraft namespace */
    public class_1653(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public String getNamespace() { return namespace; }

    public String getPath() { return path; }

    @Override public String toString() { return namespace + ":" + path; }

    @Override public boolean equals(Object o) { return o instanceof class_1653 && o.toString().equals(toString()); }

    @Override public int hashCode() { return toString().hashCode(); }
}
