/*
 * Builds the shared fixture for these tests: a server, a world, one connected player, a wild
 * Pokémon at (4, 64, 0) and a singles battle between the player's actor and that Pokémon. The
 * player's actor is made once and has mustChoose set, so it has a request to answer. startBattle
 * puts that same actor first in each new battle, which lets tests swap the battle the player is
 * in. backpack places a backpack item in a player slot and returns its contents for tests to fill.
 */
package de.obsarix.cobbleverse.battleonlycapture;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

/** A connected player in a wild singles battle, with a pending request, as the host sets one up. */
public final class TestSession {
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world;
    public final class_3222 player;
    /**
     * Shared by each entity spawnWild creates, so all of them carry the same Pokémon data.
     */
    public final Pokemon pokemon = new Pokemon(45, 20, 40);
    public final PokemonEntity wild;
    public final BattleActor playerActor;
    public final PokemonBattle battle;

    public TestSession() {
        this(new class_3218());
    }

    public TestSession(class_3218 world) {
        this.world = world;
        player = new class_3222(world);
        server.connect(player);
        // The wild entity and the player's actor must exist before startBattle, which reads
        // playerActor and the opponent.
        wild = spawnWild();
        playerActor = new BattleActor(player.method_5667(), ActorType.PLAYER);
        playerActor.mustChoose = true;
        battle = startBattle(1, new PokemonBattleActor(wild));
    }

    public PokemonEntity spawnWild() {
        PokemonEntity entity = new PokemonEntity(world, pokemon, 0.6F, 1.0F);
        entity.method_33574(new class_243(4.0D, 64.0D, 0.0D));
        world.method_8649(entity);
        return entity;
    }

    /**
     * Registers a new battle with BattleRegistry, playerActor first and the opponents after it in
     * the given order; pokemonPerSide sets the format, and the tests use 2 for a battle that is
     * not singles.
     */
    public PokemonBattle startBattle(int pokemonPerSide, BattleActor... opponents) {
        BattleActor[] actors = new BattleActor[opponents.length + 1];
        actors[0] = playerActor;
        System.arraycopy(opponents, 0, actors, 1, opponents.length);
        PokemonBattle started = new PokemonBattle(new BattleFormat(new BattleFormat.BattleType(pokemonPerSide)), actors);
        BattleRegistry.startBattle(started);
        return started;
    }

    /**
     * Overwrites the given inventory slot with one backpack.
     */
    public class_1263 backpack(int slot) {
        player.method_31548().slots[slot] = new class_1799(BackpackWrapper.BACKPACK, 1);
        return BackpackWrapper.fromStack(player.method_31548().slots[slot]).contents;
    }
}
