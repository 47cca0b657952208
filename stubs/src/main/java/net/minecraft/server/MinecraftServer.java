// Stand-in for Minecraft's MinecraftServer: runs tasks at once on the calling thread, ticks, stops, and
// lets players join and leave, firing Fabric's events.
package net.minecraft.server;

import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

public class MinecraftServer implements Executor {
    /**
     * Minecraft's server queues tasks sent from other threads for its own thread, but here no task
     * ever waits.
     */
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    public class_3244 connect(class_3222 player) {
        return new class_3244(this, player);
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        if (class_310.method_1551().connection == player.field_13987) {
            class_310.method_1551().connection = null;
        }
        player.field_13987 = null;
    }
}
