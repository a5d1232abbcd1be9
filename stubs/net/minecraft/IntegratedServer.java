// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: the integrated server: its world and player, hurt by an attacker or by a fall, and chat. Not the game's code.
package net.minecraft;

public class IntegratedServer {
    public final World world = new World();
    public final class_798 player = new class_798();

    public IntegratedServer() {
        player.field_3252 = 0.5;
        player.field_3253 = 64.0;
        player.field_3254 = 0.5;
        world.spawn(player);
    }

    /**
     * "golem", "zombie" or "arrow" puts that attacker two blocks in front of the player and hurts
     * the player, healthy again first, through applyDamage; anything else is damage with no entity.
     */
    public void hurtPlayer(String kind, float amount) {
        final class_864 attacker = kind.equals("golem") ? new class_952()
                : kind.equals("zombie") ? new class_982() : kind.equals("arrow") ? new class_990() : null;
        class_856 source = new class_856(kind, null, null);
        if (attacker != null) {
            final class_236 look = player.method_6146(1.0f);
            attacker.field_3252 = player.field_3252 + look.field_605 * 2.0;
            attacker.field_3253 = player.field_3253 + (attacker instanceof class_990 ? 1.5 : 0.0);
            attacker.field_3254 = player.field_3254 + look.field_607 * 2.0;
            attacker.field_3258 = player.field_3258 + 180.0f;
            world.spawn(attacker);
            if (attacker instanceof class_990) {
                // flying at the player's eyes, three blocks a tick
                final class_236 eye = player.method_10958(1.0f);
                final class_236 d = eye.method_9345(attacker.field_3252, attacker.field_3253, attacker.field_3254);
                final class_236 m = d.method_12123(3.0 / Math.sqrt(d.method_13407()));
                attacker.field_3255 = m.field_605;
                attacker.field_3256 = m.field_606;
                attacker.field_3257 = m.field_607;
                source = new class_856(kind, attacker, null);
            } else {
                source = new class_856(kind, attacker, attacker);
            }
        }
        player.setHealth(20.0f);
        player.applyDamage(source, amount);
        System.out.println("[server] player hurt by " + source + " (" + amount + "): health " + player.method_6122());
    }

    /** a command is unknown here, as the server has none; other lines come back as chat */
    public void onChat(String message) {
        final class_518 to = class_1600.method_2965().field_10310;
        to.method_5505(new class_1989(message.startsWith("/") ? "Unknown command. Try /help for a list of commands"
                : "<Player> " + message));
    }
}
