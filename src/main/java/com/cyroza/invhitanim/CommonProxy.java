package com.cyroza.invhitanim;

import com.cyroza.invhitanim.network.HitAnimPayload;

/**
 * Base proxy does nothing; ClientProxy overrides both methods with client-side behaviour.
 */
public class CommonProxy {
    public void init() {}

    /** Payload handler; a no-op here, the client proxy overrides it. */
    public void handle(HitAnimPayload payload) {}
}
