// Stand-in for Cobblemon's ThrownPokeballHitEvent: a thrown ball hit a Pokémon; cancelling stops the capture.
package com.cobblemon.mod.common.api.events.pokeball;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public class ThrownPokeballHitEvent {
    private final EmptyPokeBallEntity pokeBall;
    private final PokemonEntity pokemon;
    private boolean canceled;

    public ThrownPokeballHitEvent(EmptyPokeBallEntity pokeBall, PokemonEntity pokemon) {
        this.pokeBall = pokeBall;
        this.pokemon = pokemon;
    }

    public EmptyPokeBallEntity getPokeBall() {
        return pokeBall;
    }

    public PokemonEntity getPokemon() {
        return pokemon;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
