// Stand-in for Fabric API's ClientPlayNetworking: client receivers per payload type, and sending to the
// server over the client's connection.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                     PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type, handler);
    }

    /** Dropped when the client is not connected. */
    public static void send(class_8710 payload) {
        if (class_310.method_1551().connection != null) {
            ServerPlayNetworking.receive(class_310.method_1551().connection, payload);
        }
    }

    /** A payload that the server sent, already decoded. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Context(class_310.method_1551()));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
