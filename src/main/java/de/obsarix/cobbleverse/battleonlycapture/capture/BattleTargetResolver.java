/*
 * Decides whether a player may use a capture action and which entity it targets. resolve runs its
 * checks in a fixed order: a battle with exactly one Pokémon per side, an actor for the player, an
 * actor that can fit a forced action, and exactly one live wild PokemonEntity. The first check
 * that fails picks the translation key returned.
 */
package de.obsarix.cobbleverse.battleonlycapture.capture;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

/** Provides the server-side eligibility rules shared by every capture action. */
public final class BattleTargetResolver {
    private BattleTargetResolver() {
    }

    public static Resolution resolve(class_3222 player) {
        PokemonBattle battle = BattleRegistry.getBattleByParticipatingPlayer(player);
        // Any other getPokemonPerSide, such as 2 for doubles, is reported the same as having no
        // battle.
        if (battle == null || battle.getFormat().getBattleType().getPokemonPerSide() != 1) {
            return Resolution.failure("error.battle_only_capture.no_battle");
        }

        BattleActor playerActor = battle.getActor(player.method_5667());
        if (playerActor == null) {
            return Resolution.failure("error.battle_only_capture.no_battle");
        }
        // This check comes before the target search, so not_your_turn wins over no_target.
        if (!playerActor.canFitForcedAction()) {
            return Resolution.failure("error.battle_only_capture.not_your_turn");
        }

        List<PokemonEntity> wildPokemon = new ArrayList<>();
        for (BattleActor actor : battle.getActors()) {
            if (actor.getType() == ActorType.WILD
                    && actor instanceof EntityBackedBattleActor<?> entityActor
                    && entityActor.getEntity() instanceof PokemonEntity pokemon
                    && pokemon.method_5805()) {
                wildPokemon.add(pokemon);
            }
        }
        // Both zero and several wild entities fail. With exactly one, getFirst returns it.
        if (wildPokemon.size() != 1) {
            return Resolution.failure("error.battle_only_capture.no_target");
        }

        return Resolution.success(new BattleCaptureTarget(battle, playerActor, wildPokemon.getFirst()));
    }

    /**
     * Either target is set and errorKey is empty, or target is null and errorKey names the
     * failure. successful() looks only at target.
     */
    public record Resolution(BattleCaptureTarget target, String errorKey) {
        public static Resolution success(BattleCaptureTarget target) {
            return new Resolution(target, "");
        }

        public static Resolution failure(String errorKey) {
            return new Resolution(null, errorKey);
        }

        public boolean successful() {
            return target != null;
        }
    }
}
