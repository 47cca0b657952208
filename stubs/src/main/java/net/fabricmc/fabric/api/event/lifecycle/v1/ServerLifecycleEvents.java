// Stand-in for Fabric API's ServerLifecycleEvents: SERVER_STOPPED.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStopped> SERVER_STOPPED = new Event<>(listeners -> server ->
            listeners.forEach(listener -> listener.onServerStopped(server)));

    private ServerLifecycleEvents() {
    }

    public interface ServerStopped {
        void onServerStopped(MinecraftServer server);
    }
}
