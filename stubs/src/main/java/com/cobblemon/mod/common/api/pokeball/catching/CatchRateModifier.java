// Stand-in for Cobblemon's CatchRateModifier: how a ball changes the catch rate.
package com.cobblemon.mod.common.api.pokeball.catching;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1297;

public interface CatchRateModifier {
    boolean isGuaranteed();

    boolean isValid(class_1297 thrower, Pokemon pokemon);

    float value(class_1297 thrower, Pokemon pokemon);

    Behavior behavior(class_1297 thrower, Pokemon pokemon);

    enum Behavior {
        ADD,
        SUBTRACT,
        MULTIPLY,
        DIVIDE
    }
}
