/*
 * Holds one hit-animation message: a kind code, entity id and type string, source position, yaw
 * and motion vector, all fixed at construction. encode writes the fields to a class_1967 buffer
 * and decode reads them back in the same order to rebuild an equal payload.
 */
package com.cyroza.invhitanim.network;

import net.minecraft.class_1967;

public final class HitAnimPayload {
    /**
     * The kind codes; decode does not check that a received kind is one of them.
     */
    public static final int GOLEM = 0;
    public static final int ZOMBIE = 1;
    public static final int ARROW = 2;

    private final int kind;
    private final int entityId;
    private final String entityType;
    private final double srcX;
    private final double srcY;
    private final double srcZ;
    /**
     * yaw is the only float field, so it is written with writeFloat and read with readFloat while
     * the rest use doubles.
     */
    private final float yaw;
    private final double motX;
    private final double motY;
    private final double motZ;

    public HitAnimPayload(int kind, int entityId, String entityType,
                          double srcX, double srcY, double srcZ, float yaw,
                          double motX, double motY, double motZ) {
        this.kind = kind;
        this.entityId = entityId;
        this.entityType = entityType;
        this.srcX = srcX;
        this.srcY = srcY;
        this.srcZ = srcZ;
        this.yaw = yaw;
        this.motX = motX;
        this.motY = motY;
        this.motZ = motZ;
    }

    public int kind() { return kind; }
    public int entityId() { return entityId; }
    public String entityType() { return entityType; }
    public double srcX() { return srcX; }
    public double srcY() { return srcY; }
    public double srcZ() { return srcZ; }
    public float yaw() { return yaw; }
    public double motX() { return motX; }
    public double motY() { return motY; }
    public double motZ() { return motZ; }

    /**
     * The buffer carries no field tags, so this write order must match decode exactly. kind and
     * entityId go through method_7425 and come back through method_7419.
     */
    public static void encode(HitAnimPayload p, class_1967 buf) {
        buf.method_7425(p.kind);
        buf.method_7425(p.entityId);
        buf.method_10605(p.entityType);
        buf.writeDouble(p.srcX);
        buf.writeDouble(p.srcY);
        buf.writeDouble(p.srcZ);
        buf.writeFloat(p.yaw);
        buf.writeDouble(p.motX);
        buf.writeDouble(p.motY);
        buf.writeDouble(p.motZ);
    }

    /**
     * Java evaluates constructor arguments left to right, so the reads consume the buffer in the
     * order encode wrote it. The type string is read by passing 256 to method_7427.
     */
    public static HitAnimPayload decode(class_1967 buf) {
        return new HitAnimPayload(
                buf.method_7419(),
                buf.method_7419(),
                buf.method_7427(256),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readFloat(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble()
        );
    }
}
