// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_1895, a sound to play: event, pitch and volume. Not the game's code.
package net.minecraft;

public class class_1895 {
    private final class_2927 event;
    private final float pitch;
    private final float volume;

    private class_1895(class_2927 event, float pitch, float volume) {
        this.event = event;
        this.pitch = pitch;
        this.volume = volume;
    }

    public static class_1895 method_14699(class_2927 event, float pitch, float volume) {
        return new class_1895(event, pitch, volume);
    }

    @Override public String toString() { return event + " pitch=" + pitch + " volume=" + volume; }
}
