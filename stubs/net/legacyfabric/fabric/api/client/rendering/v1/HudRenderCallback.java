// Stand-in of Legacy Fabric API for this repository's build, tests and start: the HUD drawing callback. Not the library's code.
package net.legacyfabric.fabric.api.client.rendering.v1;

import net.legacyfabric.fabric.api.event.Event;
import net.minecraft.class_389;

public interface HudRenderCallback {
    /** fired every frame while in a world, after the world and before the screen */
    Event<HudRenderCallback> EVENT = new Event<>();

    void onHudRender(class_389 window, float tickDelta);
}
