// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: the sound manager; sounds are logged, not heard. Not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    /** what was played, oldest first */
    public final List<String> played = new ArrayList<>();

    public void method_7121(class_1895 sound) {
        System.out.println("[sound] " + sound);
        played.add(sound.toString());
    }
}
