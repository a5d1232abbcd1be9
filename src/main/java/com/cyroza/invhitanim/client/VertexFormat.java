package com.cyroza.invhitanim.client;

/**
 * Заглушка формата вершин; экземпляров не создаётся.
 */
public final class VertexFormat {
    /**
     * The private constructor allows no instances; only the type name is used.
     */
    private VertexFormat() {
    }
}
