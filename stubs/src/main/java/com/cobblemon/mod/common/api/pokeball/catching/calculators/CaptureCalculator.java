// Stand-in for Cobblemon's CaptureCalculator: an id and the catch rate it works from.
package com.cobblemon.mod.common.api.pokeball.catching.calculators;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1297;

public interface CaptureCalculator {
    String id();

    float getCatchRate(class_1297 thrower, EmptyPokeBallEntity pokeBall, PokemonEntity target, float catchRate);
}
