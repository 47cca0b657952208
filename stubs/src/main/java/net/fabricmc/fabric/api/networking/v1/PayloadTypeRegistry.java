// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction. A payload
// crosses the in-process connection encoded with its codec into a buffer and decoded from it.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENT_TO_SERVER = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry SERVER_TO_CLIENT = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<class_9129, ?>> codecs = new ConcurrentHashMap<>();

    private PayloadTypeRegistry() {
    }

    public static PayloadTypeRegistry playC2S() {
        return CLIENT_TO_SERVER;
    }

    public static PayloadTypeRegistry playS2C() {
        return SERVER_TO_CLIENT;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_9129, T> codec) {
        codecs.put(id, codec);
    }

    @SuppressWarnings("unchecked")
    <T extends class_8710> T carry(T payload) {
        class_9139<class_9129, T> codec = (class_9139<class_9129, T>) codecs.get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type not registered: " + payload.method_56479());
        }
        class_9129 buffer = new class_9129();
        codec.encode(buffer, payload);
        return codec.decode(buffer);
    }
}
