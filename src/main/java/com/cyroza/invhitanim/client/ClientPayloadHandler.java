/*
 * Takes each HitAnimPayload from the network receiver and passes it to AnimManager.trigger,
 * printing its kind first when the autotest property is set.
 */
package com.cyroza.invhitanim.client;

import com.cyroza.invhitanim.network.HitAnimPayload;

/** Client-side targets of a {@link HitAnimPayload}. */
public final class ClientPayloadHandler {
    private ClientPayloadHandler() {}

    public static void handle(HitAnimPayload payload) {
        if (System.getProperty("invhitanim.autotest") != null)
            System.out.println("[invhitanim autotest] received server payload kind=" + payload.kind());
        AnimManager.trigger(payload);
    }
}
