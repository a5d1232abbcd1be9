package com.cyroza.invhitanim.client;

import com.cyroza.invhitanim.network.HitAnimPayload;

import net.minecraft.class_1600;
import net.minecraft.class_1989;

/**
 * {@code /invhitanim test <клип>} — команда-прогон. Диспетчеризуем сами.
 */
public final class TestCommand {
    private static final String[] NAMES = {
            "golem_grab_forward", "golem_grab_left", "golem_grab_right", "golem_punch",
            "zombie_up", "zombie_left", "zombie_right", "arrow"
    };

    /** @return true, если сообщение было командой мода и обработано. */
    public static boolean handle(String message) {
        // Requiring an exact match or a trailing space means "/invhitanimx" is not captured.
        if (!message.equals("/invhitanim") && !message.startsWith("/invhitanim ")) {
            return false;
        }
        String[] args = message.trim().split("\\s+");
        if (args.length == 3 && args[1].equals("test")) {
            for (int i = 0; i < NAMES.length; i++) {
                if (args[2].equals(NAMES[i])) {
                    // Indices 0–3 map to GOLEM with variant i, 4–6 to ZOMBIE with variant i − 4,
                    // and 7 to ARROW with variant 0. For example, zombie_right (6) maps to
                    // (ZOMBIE, 2).
                    AnimManager.scheduleTest(i < 4 ? HitAnimPayload.GOLEM : i < 7 ? HitAnimPayload.ZOMBIE : HitAnimPayload.ARROW,
                            i < 4 ? i : i < 7 ? i - 4 : 0);
                    return true;
                }
            }
        }
        // Any other form prints the clip list and still returns true, so the message is consumed.
        class_1600.method_2965().field_10310.method_5505(
                new class_1989("/invhitanim test " + String.join(" | ", NAMES)));
        return true;
    }
}
