// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: the start: a session of steps, one an argument. Not the game's code.
package net.minecraft.client.main;

import net.minecraft.class_1600;
import net.minecraft.class_422;

/**
 * Each argument is a step, after which about three seconds of ticks and frames run, frames being
 * saved under run/: "inv" opens the inventory, "esc" closes the screen, "golem", "zombie" and
 * "arrow" put that attacker two blocks in front of the player and hurt it, "fall" is damage with no
 * entity, "logout" disconnects, and anything else is typed in chat.
 */
public final class Main {
    public static void main(String[] args) {
        final class_1600 mc = class_1600.start();
        for (int i = 0; i < args.length; i++) {
            final String step = args[i];
            System.out.println("[session] step " + (i + 1) + ": " + step);
            if (step.equals("logout")) {
                mc.disconnect();
            } else if (mc.field_10310 == null) {
                System.out.println("[session] not in a world");
            } else if (step.equals("inv")) {
                mc.method_2928(new class_422(mc.field_10310));
            } else if (step.equals("esc")) {
                mc.field_10310.method_9723();
            } else if (step.equals("golem") || step.equals("zombie") || step.equals("arrow") || step.equals("fall")) {
                mc.server.hurtPlayer(step, 2.0f);
            } else {
                mc.field_10310.sendChatMessage(step);
            }
            mc.framePrefix = String.format("run/%02d-%s", i + 1, step.replaceAll("[^A-Za-z0-9_]+", "_"));
            mc.runTicks(60);
            mc.framePrefix = null;
        }
        System.out.println("[session] done");
        System.exit(0);
    }
}
