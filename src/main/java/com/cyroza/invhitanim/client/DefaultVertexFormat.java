/*
 * Exposes three class_2520 format constants under familiar names, so rendering code such as
 * ArrowHit can pass POSITION_COLOR to begin.
 */
package com.cyroza.invhitanim.client;

import net.minecraft.class_2520;
import net.minecraft.class_2522;

/** Vanilla-named vertex formats. */
public final class DefaultVertexFormat {
    public static final class_2522 POSITION = class_2520.field_11206;
    public static final class_2522 POSITION_COLOR = class_2520.field_11207;
    public static final class_2522 POSITION_TEX_COLOR = class_2520.field_11210;
}
