// Stand-in for Cobblemon's events: observables whose subscribers run by priority, HIGHEST first, then in
// the order they subscribed.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class CobblemonEvents {
    public static final EventObservable<ThrownPokeballHitEvent> THROWN_POKEBALL_HIT = new EventObservable<>();
    public static final EventObservable<BattleEvent> BATTLE_VICTORY = new EventObservable<>();
    public static final EventObservable<BattleEvent> BATTLE_FLED = new EventObservable<>();

    private CobblemonEvents() {
    }

    public static final class EventObservable<T> {
        private final List<Map.Entry<Priority, Consumer<T>>> subscribers = new CopyOnWriteArrayList<>();

        public void subscribe(Priority priority, Consumer<T> handler) {
            subscribers.add(Map.entry(priority, handler));
            subscribers.sort(Map.Entry.comparingByKey());
        }

        public T post(T event) {
            subscribers.forEach(subscriber -> subscriber.getValue().accept(event));
            return event;
        }
    }

    /** A victory or a flight: the mod reads only the battle. */
    public record BattleEvent(PokemonBattle battle) {
        public PokemonBattle getBattle() {
            return battle;
        }
    }
}
