// Stand-in for Cobblemon's PokemonBattleActor: a wild Pokémon, backed by its entity.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public class PokemonBattleActor extends BattleActor implements EntityBackedBattleActor<PokemonEntity> {
    private final PokemonEntity entity;

    public PokemonBattleActor(PokemonEntity entity) {
        super(entity.method_5667(), ActorType.WILD);
        this.entity = entity;
    }

    @Override
    public PokemonEntity getEntity() {
        return entity;
    }

    @Override
    public boolean isForPokemon(PokemonEntity pokemon) {
        return pokemon == entity;
    }
}
