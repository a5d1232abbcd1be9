// Stand-in of Fabric Loader for this repository's tests and start command:
// reads every fabric.mod.json on the class path and runs its main and client entrypoints.
package net.fabricmc.loader;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.include.com.google.gson.Gson;

public final class Entrypoints {
    private static boolean done;

    private Entrypoints() {}

    /** Runs every "main" entrypoint, then every "client" one; later calls do nothing. */
    public static synchronized void init() {
        if (done) return;
        done = true;
        run("main");
        run("client");
    }

    private static void run(String kind) {
        for (Map<?, ?> mod : mods()) {
            Object entrypoints = mod.get("entrypoints");
            if (!(entrypoints instanceof Map<?, ?> byKind)) continue;
            for (Object entry : list(byKind.get(kind))) {
                // Each entry is cast to String and built through a no-argument constructor; Fabric
                // Loader also accepts object entries with adapter and value keys and method or
                // field references, which this stub does not handle.
                String name = (String) entry;
                Object instance;
                try {
                    instance = Class.forName(name).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + kind + " entrypoint " + name, e);
                }
                System.out.println("[loader] " + kind + " entrypoint " + name);
                if (kind.equals("main")) ((ModInitializer) instance).onInitialize();
                else ((ClientModInitializer) instance).onInitializeClient();
            }
        }
    }

    /** Every fabric.mod.json on the class path, as maps. */
    static List<Map<?, ?>> mods() {
        List<Map<?, ?>> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new Gson().fromJson(in, Map.class));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        return mods;
    }

    static List<?> list(Object value) {
        return value instanceof List<?> l ? l : value == null ? List.of() : List.of(value);
    }
}
