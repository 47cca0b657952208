// Stand-in for Cobblemon's BattleRegistry: the battle each player takes part in.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

public final class BattleRegistry {
    private static final Map<UUID, PokemonBattle> BATTLES_BY_PLAYER = new ConcurrentHashMap<>();

    private BattleRegistry() {
    }

    /** Registers the battle for its players and marks its Pokémon entities as battling. */
    public static void startBattle(PokemonBattle battle) {
        // This stub only records the battle under each player's id and sets the battle id on the
        // battling Pokémon entities; it does not run the battle as Cobblemon's own registry does,
        // and nothing here ever removes an entry.
        for (BattleActor actor : battle.getActors()) {
            if (actor.getType() == ActorType.PLAYER) {
                BATTLES_BY_PLAYER.put(actor.getUuid(), battle);
            }
            if (actor instanceof EntityBackedBattleActor<?> backed && backed.getEntity() instanceof PokemonEntity pokemon) {
                pokemon.setBattleId(battle.getBattleId());
            }
        }
    }

    public static PokemonBattle getBattleByParticipatingPlayer(class_3222 player) {
        return BATTLES_BY_PLAYER.get(player.method_5667());
    }
}
