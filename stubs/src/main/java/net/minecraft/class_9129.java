// Stand-in for Minecraft's RegistryByteBuf (class_9129): written bytes are read back in order. Var-ints,
// and strings and identifiers as a var-int length and UTF-8, as on the wire.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_9129 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private ByteBuffer reading;

    /**
     * The bytes are captured at the first read, so later writes are never read back, unlike
     * Minecraft's buffer.
     */
    private ByteBuffer reading() {
        if (reading == null) {
            reading = ByteBuffer.wrap(written.toByteArray());
        }
        return reading;
    }

    public boolean readBoolean() {
        return reading().get() != 0;
    }

    public double readDouble() {
        return reading().getDouble();
    }

    /**
     * There is no five-byte cap here, while Minecraft throws on a longer var-int.
     */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte part = reading().get();
            value |= (part & 0x7F) << shift;
            if (part >= 0) {
                return value;
            }
        }
    }

    /**
     * No maximum length is checked.
     */
    public String method_19772() {
        byte[] bytes = new byte[method_10816()];
        reading().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2960 method_10810() {
        String[] parts = method_19772().split(":", 2);
        return class_2960.method_60655(parts[0], parts[1]);
    }

    public class_9129 method_52964(boolean value) {
        written.write(value ? 1 : 0);
        return this;
    }

    public class_9129 method_52940(double value) {
        written.writeBytes(ByteBuffer.allocate(Double.BYTES).putDouble(value).array());
        return this;
    }

    public class_9129 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            written.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    public class_9129 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        written.writeBytes(bytes);
        return this;
    }

    public class_9129 method_10812(class_2960 id) {
        return method_10814(id.toString());
    }
}
