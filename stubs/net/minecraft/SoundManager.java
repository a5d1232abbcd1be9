// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: the sound manager; sounds are logged, not heard. Not the game's code.
package net.minecraft;

public class SoundManager {
    public void method_7121(class_1895 sound) {
        System.out.println("[sound] " + sound);
    }
}
