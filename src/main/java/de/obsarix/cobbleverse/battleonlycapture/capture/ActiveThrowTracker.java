/*
 * Keeps at most one in-flight capture ball per player UUID in a concurrent map. CaptureMenuService
 * asks hasActiveThrow before throwing and calls track once the ball is spawned. An entry goes away
 * when the ball's capture future completes, when method_31481 is found true on lookup, when the
 * player disconnects, or when the server stops.
 */
package de.obsarix.cobbleverse.battleonlycapture.capture;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

/** Tracks each player's in-flight capture ball so only one throw runs at a time. */
public final class ActiveThrowTracker {
    private static final Map<UUID, EmptyPokeBallEntity> ACTIVE_THROWS = new ConcurrentHashMap<>();

    private ActiveThrowTracker() {
    }

    public static void registerCleanup() {
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> clear(handler.field_14140));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ACTIVE_THROWS.clear());
    }

    public static boolean hasActiveThrow(class_3222 player) {
        UUID playerId = player.method_5667();
        EmptyPokeBallEntity projectile = ACTIVE_THROWS.get(playerId);
        if (projectile == null) {
            return false;
        }
        if (projectile.method_31481()) {
            // The two-argument remove deletes only if the map still holds this same projectile, so
            // it cannot drop a newer throw.
            ACTIVE_THROWS.remove(playerId, projectile);
            return false;
        }
        return true;
    }

    public static void track(class_3222 player, EmptyPokeBallEntity projectile) {
        UUID playerId = player.method_5667();
        // put replaces any earlier entry for the player.
        ACTIVE_THROWS.put(playerId, projectile);
        // Like the stale check above, this removes only this projectile's entry, even if the
        // future completes after a newer throw was tracked.
        projectile.getCaptureFuture().whenComplete((captured, throwable) ->
                ACTIVE_THROWS.remove(playerId, projectile));
    }

    public static void clear(class_3222 player) {
        ACTIVE_THROWS.remove(player.method_5667());
    }
}
