// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: the world, one for the server and the client, holding entities by id. Not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class World {
    private final Map<Integer, class_864> entities = new HashMap<>();

    public void spawn(class_864 entity) { entities.put(entity.method_8365(), entity); }

    public class_864 method_2133(int id) { return entities.get(id); }
}
