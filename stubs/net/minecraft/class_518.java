// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_518, the client's player. Not the game's code.
package net.minecraft;

public class class_518 extends class_988 {
    private final class_1600 client;

    public class_518(class_1600 client) { this.client = client; }

    /** a line typed in chat: it goes to the server */
    public void sendChatMessage(String message) {
        client.server.onChat(message);
    }

    /** a chat message shown to the player */
    public void method_5505(class_1989 text) {
        System.out.println("[chat] " + text);
        client.chat.add(text.toString());
    }

    /** closes the open screen */
    public void method_9723() {
        client.method_2928(null);
    }
}
