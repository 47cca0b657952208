/*
 * Tests CaptureProbabilityCalculator.calculate, which for a player, a ball and a target gives an
 * optional Calculation of a probability and a flag. The Master Ball gives probability 1 with the
 * flag set, and a capture calculator with an id other than cobblemon gives no result. The expected
 * chances rise with lower health, a sleep status, a smaller second Pokémon argument and more
 * caught species. A ball modifier that subtracts more than the whole rate must give 0.
 */
package de.obsarix.cobbleverse.battleonlycapture.capture;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.api.pokeball.catching.calculators.CaptureCalculator;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.status.statuses.persistent.SleepStatus;

import de.obsarix.cobbleverse.battleonlycapture.TestSession;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1814;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class CaptureProbabilityCalculatorTest {
    /**
     * Builds a fresh entity for the given Pokémon and tags it with the session battle's id;
     * orElseThrow fails the test if no calculation comes back.
     */
    private static double chance(TestSession session, Pokemon pokemon) {
        PokemonEntity target = new PokemonEntity(session.world, pokemon, 0.6F, 1.0F);
        target.setBattleId(session.battle.getBattleId());
        return CaptureProbabilityCalculator.calculate(session.player, PokeBalls.POKE_BALL, target).orElseThrow().probability();
    }

    @Test
    void guaranteedBallsAreCertainAndOtherCalculatorsGiveNoChance() {
        TestSession session = new TestSession();
        // Master Ball: probability 1 with the flag true.
        assertEquals(Optional.of(new CaptureProbabilityCalculator.Calculation(1D, true)),
                CaptureProbabilityCalculator.calculate(session.player, PokeBalls.MASTER_BALL, session.wild));

        Cobblemon.Config config = Cobblemon.INSTANCE.getConfig();
        // The config is a shared singleton, so the replacement is undone in finally to keep other
        // tests on the default calculator.
        CaptureCalculator original = config.captureCalculator;
        config.captureCalculator = new CaptureCalculator() {
            @Override
            public String id() {
                return "other";
            }

            @Override
            public float getCatchRate(class_1297 thrower, EmptyPokeBallEntity ball, PokemonEntity target, float catchRate) {
                return catchRate;
            }
        };
        try {
            assertEquals(Optional.empty(), CaptureProbabilityCalculator.calculate(session.player, PokeBalls.POKE_BALL, session.wild));
        } finally {
            config.captureCalculator = original;
        }
    }

    @Test
    void lowHealthStatusLowLevelAndCaughtCountRaiseTheChance() {
        TestSession session = new TestSession();
        // Baseline 0.1195 within 1E-4; health 20 gives 0.2009, sleep gives 0.2375, and a second
        // argument of 5 gives 0.2009 as well.
        assertEquals(0.1195D, chance(session, new Pokemon(45, 20, 40)), 1E-4D);
        Pokemon hurt = new Pokemon(45, 20, 40);
        hurt.setCurrentHealth(20);
        assertEquals(0.2009D, chance(session, hurt), 1E-4D);
        Pokemon asleep = new Pokemon(45, 20, 40);
        asleep.setStatus(new Pokemon.PersistentStatusContainer(new SleepStatus()));
        assertEquals(0.2375D, chance(session, asleep), 1E-4D);
        assertEquals(0.2009D, chance(session, new Pokemon(45, 5, 40)), 1E-4D);

        // Thirty-one caught species raise the count the calculator reads, moving the baseline from
        // 0.1195 to 0.1213.
        for (int species = 0; species < 31; species++) {
            Cobblemon.INSTANCE.getPlayerDataManager().getPokedexData(session.player).caughtSpecies.add("species" + species);
        }
        assertEquals(0.1213D, chance(session, new Pokemon(45, 20, 40)), 1E-4D);
    }

    @Test
    void aSubtractingModifierThatEmptiesTheRateGivesZero() {
        TestSession session = new TestSession();
        // A ball whose modifier subtracts a million from the rate; the result must be 0, not
        // negative, and not flagged.
        PokeBall ball = new PokeBall(class_2960.method_60655("test", "leaky_ball"), "Leaky Ball", new CatchRateModifier() {
            @Override
            public boolean isGuaranteed() {
                return false;
            }

            @Override
            public boolean isValid(class_1297 thrower, Pokemon pokemon) {
                return true;
            }

            @Override
            public float value(class_1297 thrower, Pokemon pokemon) {
                return 1_000_000F;
            }

            @Override
            public Behavior behavior(class_1297 thrower, Pokemon pokemon) {
                return Behavior.SUBTRACT;
            }
        }, class_1814.field_8906);
        assertEquals(Optional.of(new CaptureProbabilityCalculator.Calculation(0D, false)),
                CaptureProbabilityCalculator.calculate(session.player, ball, session.wild));
    }
}
