// Stand-in for Cobblemon's main object: its config, which names the capture calculator, and each player's
// Pokédex data.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.pokedex.CaughtCount;
import com.cobblemon.mod.common.api.pokeball.catching.calculators.CaptureCalculator;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final Config config = new Config();
    private final PlayerDataManager playerDataManager = new PlayerDataManager();

    private Cobblemon() {
    }

    public Config getConfig() {
        return config;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public static final class Config {
        /** The default calculator, id cobblemon, passes the catch rate through. */
        public CaptureCalculator captureCalculator = new CaptureCalculator() {
            @Override
            public String id() {
                return "cobblemon";
            }

            @Override
            public float getCatchRate(class_1297 thrower, EmptyPokeBallEntity pokeBall, PokemonEntity target,
                                      float catchRate) {
                return catchRate;
            }
        };

        public CaptureCalculator getCaptureCalculator() {
            return captureCalculator;
        }
    }

    public static final class PlayerDataManager {
        private final Map<UUID, Pokedex> pokedexes = new ConcurrentHashMap<>();

        public Pokedex getPokedexData(class_3222 player) {
            return pokedexes.computeIfAbsent(player.method_5667(), id -> new Pokedex());
        }
    }

    public static final class Pokedex {
        /** The species the player has caught. */
        public final Set<String> caughtSpecies = ConcurrentHashMap.newKeySet();

        /**
         * This stub ignores the calculator and returns the caught-species count, where Cobblemon
         * asks the given calculator for the value.
         */
        public Integer getGlobalCalculatedValue(CaughtCount calculator) {
            return caughtSpecies.size();
        }
    }
}
