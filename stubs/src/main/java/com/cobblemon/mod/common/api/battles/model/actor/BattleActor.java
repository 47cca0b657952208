// Stand-in for Cobblemon's BattleActor: one side's participant. It can take a forced action, such as a
// throw, while it has a request to answer.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.UUID;

public class BattleActor {
    private final UUID uuid;
    private final ActorType type;
    /** True while the actor has an action request to answer. */
    public boolean mustChoose;

    public BattleActor(UUID uuid, ActorType type) {
        this.uuid = uuid;
        this.type = type;
    }

    public UUID getUuid() {
        return uuid;
    }

    public ActorType getType() {
        return type;
    }

    public boolean isForPokemon(PokemonEntity pokemon) {
        return false;
    }

    public boolean canFitForcedAction() {
        return mustChoose;
    }
}
