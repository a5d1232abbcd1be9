/*
 * Server-side hook that runs when a player takes damage and may send a hit-animation packet to
 * that player's client. It first checks that the client can receive the channel. It then picks an
 * animation kind and a reference entity from the damage source's direct and attacker entities. The
 * packet carries the reference entity's id, its type string, its position, its field_3258 value
 * and its motion. HitAnimPayload.encode writes these into a fresh buffer for each hit, and the
 * buffer goes only to the damaged player.
 */
package com.cyroza.invhitanim;

import com.cyroza.invhitanim.network.HitAnimPayload;

import net.legacyfabric.fabric.api.networking.v1.PacketByteBufs;
import net.legacyfabric.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1967;
import net.minecraft.class_236;
import net.minecraft.class_798;
import net.minecraft.class_856;
import net.minecraft.class_864;
import net.minecraft.class_867;
import net.minecraft.class_952;
import net.minecraft.class_982;
import net.minecraft.class_990;

public final class ServerHooks {

    private ServerHooks() {}

    public static void onDamage(class_798 player, class_856 src) {
        // Clients with no receiver for the channel are skipped before any payload is built.
        if (!ServerPlayNetworking.canSend(player, InvHitAnim.HIT_ANIM)) {
            return;
        }

        final class_864 direct   = src.method_2424();
        final class_864 attacker = src.method_2425();
        final int kind;
        final class_864 ref;

        // ARROW for a class_990 direct source. GOLEM and ZOMBIE need the attacker to be the direct
        // source too. Any other damage sends nothing.
        if (direct instanceof class_990) {
            kind = HitAnimPayload.ARROW;
            ref = direct;
        } else if (attacker instanceof class_952 && direct == attacker) {
            // the golem must deal the damage itself to get an animation
            kind = HitAnimPayload.GOLEM;
            ref = attacker;
        } else if (attacker instanceof class_982 && direct == attacker) {
            kind = HitAnimPayload.ZOMBIE;
            ref = attacker;
        } else {
            return;
        }

        // ref is the direct source for ARROW and the attacker, identical to the direct source, for
        // GOLEM and ZOMBIE.
        final class_236 pos = new class_236(ref.field_3252, ref.field_3253, ref.field_3254);
        final class_236 mot = new class_236(ref.field_3255, ref.field_3256, ref.field_3257);
        // The type id string travels to the client, where ArmModel.zombie compares it with names
        // such as "minecraft:husk" to pick a texture.
        final String type = class_867.method_13942(ref).toString();

        final HitAnimPayload payload = new HitAnimPayload(kind, ref.method_8365(), type,
                pos.field_605, pos.field_606, pos.field_607, ref.field_3258,
                mot.field_605, mot.field_606, mot.field_607);

        // A new buffer is created and encoded for each damage event, then sent only to the damaged
        // player.
        final class_1967 buf = PacketByteBufs.create();
        HitAnimPayload.encode(payload, buf);
        ServerPlayNetworking.send(player, InvHitAnim.HIT_ANIM, buf);
    }
}
