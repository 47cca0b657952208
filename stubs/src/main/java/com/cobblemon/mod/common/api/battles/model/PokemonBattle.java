// Stand-in for Cobblemon's PokemonBattle: an id, a format and the actors taking part.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleFormat;

import java.util.List;
import java.util.UUID;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final BattleFormat format;
    private final List<BattleActor> actors;

    /**
     * Actors are one flat list in this stub, where Cobblemon's battle groups them into two sides.
     */
    public PokemonBattle(BattleFormat format, BattleActor... actors) {
        this.format = format;
        this.actors = List.of(actors);
    }

    public UUID getBattleId() {
        return battleId;
    }

    public BattleFormat getFormat() {
        return format;
    }

    public Iterable<BattleActor> getActors() {
        return actors;
    }

    public BattleActor getActor(UUID uuid) {
        return actors.stream().filter(actor -> actor.getUuid().equals(uuid)).findFirst().orElse(null);
    }
}
