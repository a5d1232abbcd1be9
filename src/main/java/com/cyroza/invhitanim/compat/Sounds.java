package com.cyroza.invhitanim.compat;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.util.SoundEvent;

public final class Sounds {

    /**
     * Plays at 0,0,0 in MASTER with no attenuation. Note that this method takes pitch before
     * volume.
     */
    public static PositionedSoundRecord ui(SoundEvent sound, float pitch, float volume) {
        return PositionedSoundRecord.getRecord(sound, pitch, volume);
    }
}
