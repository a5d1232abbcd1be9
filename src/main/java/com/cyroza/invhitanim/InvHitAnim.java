/*
 * Mod entry point holding the mod id and the hit-animation channel id; initialization does
 * nothing.
 */
package com.cyroza.invhitanim;

import net.fabricmc.api.ModInitializer;

public final class InvHitAnim implements ModInitializer {
    public static final String MODID = "invhitanim";
    public static final String HIT_ANIM = MODID + ":hit_anim";

    @Override
    public void onInitialize() {
    }
}
