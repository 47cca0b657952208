// Stand-in for Cobblemon's PokeBalls: a few balls by id. The Master Ball is guaranteed, its item epic.
package com.cobblemon.mod.common.api.pokeball;

import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1814;
import net.minecraft.class_2960;

public final class PokeBalls {
    private static final Map<class_2960, PokeBall> BALLS = new HashMap<>();
    public static final PokeBall POKE_BALL = register("poke_ball", "Poké Ball", 1F, false, class_1814.field_8906);
    public static final PokeBall GREAT_BALL = register("great_ball", "Great Ball", 1.5F, false, class_1814.field_8906);
    public static final PokeBall ULTRA_BALL = register("ultra_ball", "Ultra Ball", 2F, false, class_1814.field_8906);
    public static final PokeBall MASTER_BALL = register("master_ball", "Master Ball", 1F, true, class_1814.field_8904);

    private PokeBalls() {
    }

    private static PokeBall register(String path, String displayName, float multiplier, boolean guaranteed,
                                     class_1814 rarity) {
        class_2960 id = class_2960.method_60655("cobblemon", path);
        PokeBall ball = new PokeBall(id, displayName, new Multiplier(multiplier, guaranteed), rarity);
        BALLS.put(id, ball);
        return ball;
    }

    /**
     * Only the four balls above are registered in this stub, so any other id gives null here,
     * while Cobblemon itself registers many more kinds of ball.
     */
    public static PokeBall getPokeBall(class_2960 id) {
        return BALLS.get(id);
    }

    private record Multiplier(float multiplier, boolean isGuaranteed) implements CatchRateModifier {
        @Override
        public boolean isValid(class_1297 thrower, Pokemon pokemon) {
            return true;
        }

        @Override
        public float value(class_1297 thrower, Pokemon pokemon) {
            return multiplier;
        }

        @Override
        public Behavior behavior(class_1297 thrower, Pokemon pokemon) {
            return Behavior.MULTIPLY;
        }
    }
}
