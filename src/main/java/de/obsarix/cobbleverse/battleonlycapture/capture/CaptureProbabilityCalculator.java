/*
 * Estimates a ball's catch chance for the menu and returns empty unless the configured
 * calculator's id is "cobblemon". A guaranteed modifier returns 1 right away. Otherwise a catch
 * rate is built from health, the calculator's species rate, the ball modifier, status, level and
 * battle state. That rate becomes a per-shake success chance. The result mixes a four-shake
 * regular capture with a one-shake critical capture, weighted by the player's caught count.
 */
package de.obsarix.cobbleverse.battleonlycapture.capture;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.api.pokeball.catching.calculators.CaptureCalculator;
import com.cobblemon.mod.common.api.pokedex.CaughtCount;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.status.statuses.persistent.BurnStatus;
import com.cobblemon.mod.common.pokemon.status.statuses.persistent.FrozenStatus;
import com.cobblemon.mod.common.pokemon.status.statuses.persistent.ParalysisStatus;
import com.cobblemon.mod.common.pokemon.status.statuses.persistent.PoisonBadlyStatus;
import com.cobblemon.mod.common.pokemon.status.statuses.persistent.PoisonStatus;
import com.cobblemon.mod.common.pokemon.status.statuses.persistent.SleepStatus;

import java.util.Optional;

import net.minecraft.class_3222;

/**
 * Estimates the catch chance for the default Cobblemon calculator.
 * If another calculator is selected, no value is returned.
 */
public final class CaptureProbabilityCalculator {
    /**
     * The shake chance is the threshold divided by this number, so the top threshold of 65,536
     * gives just under 1.
     */
    private static final double SHAKE_ROLL_OUTCOMES = 65_537D;

    private CaptureProbabilityCalculator() {
    }

    public static Optional<Calculation> calculate(class_3222 player, PokeBall pokeBall, PokemonEntity target) {
        CaptureCalculator calculator = Cobblemon.INSTANCE.getConfig().getCaptureCalculator();
        if (!"cobblemon".equals(calculator.id())) {
            return Optional.empty();
        }

        CatchRateModifier modifier = pokeBall.getCatchRateModifier();
        if (modifier.isGuaranteed()) {
            return Optional.of(new Calculation(1D, true));
        }

        Pokemon pokemon = target.getPokemon();
        // This ball is never spawned. It sits at the target's mid-height only so getCatchRate can
        // read a ball entity.
        EmptyPokeBallEntity virtualBall = new EmptyPokeBallEntity(
                pokeBall, player.method_37908(), player, CobblemonEntities.EMPTY_POKEBALL);
        virtualBall.method_33574(target.method_19538().method_1031(0.0D, target.method_17682() * 0.5D, 0.0D));

        float catchRate = calculator.getCatchRate(player, virtualBall, target, pokemon.getForm().getCatchRate());
        boolean validModifier = modifier.isValid(player, pokemon);
        // A modifier that isValid rejects contributes a neutral 1.
        float ballBonus = validModifier ? modifier.value(player, pokemon) : 1F;
        float statusBonus = statusBonus(pokemon);
        // The division is done on ints before Math.max. Level 5 gives (36 - 10) / 10 = 2, while
        // levels 12 and up give 1.
        float levelBonus = pokemon.getLevel() < 13 ? Math.max((36 - 2 * pokemon.getLevel()) / 10, 1) : 1F;
        // Targets outside a battle get half the catch rate.
        float inBattleModifier = target.getBattleId() != null ? 1F : 0.5F;
        // Example: max health 100, current health 25, catch rate 45 and in battle give (300 - 50)
        // * 45 = 11,250. A MULTIPLY modifier of 1.5 makes 16,875, divided by 300 gives 56.25.
        float baseRate = (3F * pokemon.getMaxHealth() - 2F * pokemon.getCurrentHealth())
                * catchRate * inBattleModifier;
        float modifiedCatchRate = applyModifier(modifier.behavior(player, pokemon), baseRate, ballBonus)
                / (3F * pokemon.getMaxHealth());
        modifiedCatchRate *= statusBonus * levelBonus;
        // Non-finite results, such as from a zero max health or a DIVIDE by 0, and non-positive
        // rates both report chance 0.
        if (!Float.isFinite(modifiedCatchRate) || modifiedCatchRate <= 0F) {
            return Optional.of(new Calculation(0D, false));
        }

        // For 56.25: 255 / 56.25 ≈ 4.533, raised to 0.1875 ≈ 1.328, giving a threshold of 65,536 /
        // 1.328 ≈ 49,364 and a shake chance ≈ 0.753. Rates above 255 push the threshold past
        // 65,536, which is clamped to 1.
        int shakeThreshold = Math.round((float) (65_536D / Math.pow(255D / modifiedCatchRate, 0.1875D)));
        double shakeProbability = Math.clamp(shakeThreshold / SHAKE_ROLL_OUTCOMES, 0D, 1D);
        double criticalProbability = criticalCaptureProbability(player, modifiedCatchRate);
        double regularCapture = Math.pow(shakeProbability, 4D);
        double criticalCapture = shakeProbability;
        // Continuing the example: regular capture is 0.753^4 ≈ 0.322, so with a critical chance of
        // 0.035 the total is ≈ 0.035 * 0.753 + 0.965 * 0.322 ≈ 0.337.
        double total = criticalProbability * criticalCapture + (1D - criticalProbability) * regularCapture;
        return Optional.of(new Calculation(Math.clamp(total, 0D, 1D), false));
    }

    private static float statusBonus(Pokemon pokemon) {
        if (pokemon.getStatus() == null) {
            return 1F;
        }
        Object status = pokemon.getStatus().getStatus();
        // Sleep and frozen give 2.5. Paralysis, burn and both poison kinds give 1.5. Any other
        // status object gives 1.
        return switch (status) {
            case SleepStatus ignored -> 2.5F;
            case FrozenStatus ignored -> 2.5F;
            case ParalysisStatus ignored -> 1.5F;
            case BurnStatus ignored -> 1.5F;
            case PoisonStatus ignored -> 1.5F;
            case PoisonBadlyStatus ignored -> 1.5F;
            default -> 1F;
        };
    }

    private static float applyModifier(CatchRateModifier.Behavior behavior, float input, float value) {
        return switch (behavior) {
            case ADD -> input + value;
            case SUBTRACT -> input - value;
            case MULTIPLY -> input * value;
            case DIVIDE -> input / value;
        };
    }

    private static double criticalCaptureProbability(class_3222 player, float modifiedCatchRate) {
        // The caught count picks a multiplier in steps of 0.5: 0 up to 30, rising to 2.5 above
        // 600.
        int caughtCount = (Integer) Cobblemon.INSTANCE.getPlayerDataManager().getPokedexData(player)
                .getGlobalCalculatedValue(CaughtCount.INSTANCE);
        float multiplier;
        if (caughtCount <= 30) {
            multiplier = 0F;
        } else if (caughtCount <= 150) {
            multiplier = 0.5F;
        } else if (caughtCount <= 300) {
            multiplier = 1F;
        } else if (caughtCount <= 450) {
            multiplier = 1.5F;
        } else if (caughtCount <= 600) {
            multiplier = 2F;
        } else {
            multiplier = 2.5F;
        }

        // With rate 56.25 and multiplier 1: 56.25 / 6 = 9.375, which rounds to 9, so 9 / 256 ≈
        // 0.035. Below 31 caught, the multiplier is 0 and critical capture never happens.
        int criticalThreshold = Math.round(modifiedCatchRate * multiplier / 6F);
        return Math.clamp(criticalThreshold / 256D, 0D, 1D);
    }

    public record Calculation(double probability, boolean guaranteed) {
    }
}
