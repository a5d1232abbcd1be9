// Stand-in of Fabric Loader's API for this repository's tests and start command.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
