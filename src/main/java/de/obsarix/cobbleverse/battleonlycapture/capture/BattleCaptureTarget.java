/*
 * Result of a successful target lookup: the battle, the requesting player's actor, and the one
 * wild Pokémon to aim at.
 */
package de.obsarix.cobbleverse.battleonlycapture.capture;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public record BattleCaptureTarget(PokemonBattle battle, BattleActor playerActor, PokemonEntity pokemon) {
}
