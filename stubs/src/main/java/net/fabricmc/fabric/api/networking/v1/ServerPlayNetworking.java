// Stand-in for Fabric API's ServerPlayNetworking: server receivers per payload type, and sending to a
// player's client over its connection.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                     PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type, handler);
    }

    /** Dropped when the player is no longer connected. */
    public static void send(class_3222 player, class_8710 payload) {
        if (player.field_13987 != null) {
            ClientPlayNetworking.receive(PayloadTypeRegistry.playS2C().carry(payload));
        }
    }

    /** A payload that a client sent over the connection. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3244 connection, T payload) {
        T decoded = PayloadTypeRegistry.playC2S().carry(payload);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(decoded.method_56479());
        if (handler != null) {
            handler.receive(decoded, new Context(connection.server, connection.field_14140));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {
    }
}
