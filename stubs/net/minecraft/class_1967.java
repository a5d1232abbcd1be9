// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_1967, a packet buffer: VarInts, UTF-8 strings, doubles and floats. Not the game's code.
package net.minecraft;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public class class_1967 {
    private final ByteBuf buf;

    public class_1967(ByteBuf buf) { this.buf = buf; }

    /** writes 7 bits a byte, low bits first; a negative value takes five bytes */
    public class_1967 method_7425(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int method_7419() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    /** the UTF-8 bytes, after their count as a VarInt */
    public class_1967 method_10605(String s) {
        final byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_7425(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_7427(int maxLength) {
        final int length = method_7419();
        if (length < 0 || length > maxLength * 4) {
            throw new IllegalStateException("String of " + length + " bytes is longer than allowed (" + maxLength * 4 + ")");
        }
        final byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        final String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) {
            throw new IllegalStateException("String of " + s.length() + " chars is longer than allowed (" + maxLength + ")");
        }
        return s;
    }

    public class_1967 writeDouble(double v) { buf.writeDouble(v); return this; }

    public double readDouble() { return buf.readDouble(); }

    public class_1967 writeFloat(float v) { buf.writeFloat(v); return this; }

    public float readFloat() { return buf.readFloat(); }

    /** a copy of the bytes not read yet */
    public byte[] readableBytes() {
        final byte[] bytes = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), bytes);
        return bytes;
    }
}
