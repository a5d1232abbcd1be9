package com.cyroza.invhitanim.client;

import net.minecraft.class_533;

/**
 * Обёртка над глобальным тесселятором: общий BufferBuilder и отрисовка накопленного.
 */
public final class Tesselator {
    /**
     * ShardMesh and ZombieAnimation share this single builder. Each of them finishes one begin
     * with end before starting another.
     */
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(
            class_533.method_9926().method_9928());

    public static Tesselator getInstance() {
        return INSTANCE;
    }

    public BufferBuilder getBuilder() {
        return builder;
    }

    /**
     * Закончить рисовать: отрисовывает накопленные вершины.
     */
    public void end() {
        class_533.method_9926().method_9927();
    }
}
