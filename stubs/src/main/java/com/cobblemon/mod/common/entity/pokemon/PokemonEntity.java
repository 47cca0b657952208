// Stand-in for Cobblemon's PokemonEntity: a Pokémon in the world, with the id of the battle it is in.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

public class PokemonEntity extends class_1297 {
    private final Pokemon pokemon;
    private UUID battleId;

    public PokemonEntity(class_3218 world, Pokemon pokemon, float width, float height) {
        super(world, width, height);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public void setBattleId(UUID battleId) {
        this.battleId = battleId;
    }
}
