/*
 * Fabric entry point that lets a Poké Ball capture only a wild Pokémon the thrower is battling,
 * and clears wild opponents away once a battle is won or fled. Ball hits are checked first and
 * rejected by completing the ball's capture future with false and cancelling the event. Victory
 * and flee handlers only add the battle's wild entities to a shared queue. A server tick hook
 * drains that queue, plays a particle and sound burst, and calls method_31472 on each entity for
 * which method_31481 is false.
 */
package de.obsarix.cobbleverse.battleonlycapture;

import com.cobblemon.mod.common.CobblemonSounds;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import de.obsarix.cobbleverse.battleonlycapture.capture.ActiveThrowTracker;
import de.obsarix.cobbleverse.battleonlycapture.network.CaptureNetworking;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public final class BattleOnlyCapture implements ModInitializer {
    public static final String MOD_ID = "battle_only_capture";
    /**
     * Filled by the battle event handlers and drained by the end-of-tick hook, so a concurrent
     * queue is used. Duplicates are not filtered when entries are added.
     */
    private static final Queue<PokemonEntity> PENDING_REMOVALS = new ConcurrentLinkedQueue<>();

    @Override
    public void onInitialize() {
        CaptureNetworking.register();
        ActiveThrowTracker.registerCleanup();
        // Subscribed at HIGHEST so the rejection happens before lower-priority hit handlers act on
        // the event.
        CobblemonEvents.THROWN_POKEBALL_HIT.subscribe(Priority.HIGHEST, BattleOnlyCapture::onPokeBallHit);
        // LOWEST so the other victory and flee handlers run before the wild opponents are queued.
        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.LOWEST,
                event -> queueWildOpponentRemoval(event.getBattle()));
        CobblemonEvents.BATTLE_FLED.subscribe(Priority.LOWEST,
                event -> queueWildOpponentRemoval(event.getBattle()));
        ServerTickEvents.END_SERVER_TICK.register(server -> removeQueuedWildOpponents());
    }

    /**
     * An owner that is not a class_3222, null included since instanceof then fails, is always
     * rejected with no message. A class_3222 owner passes only when its battle has a WILD actor
     * for exactly the Pokémon that was hit.
     */
    private static void onPokeBallHit(ThrownPokeballHitEvent event) {
        class_1297 owner = event.getPokeBall().method_24921();

        if (owner instanceof class_3222 player) {
            PokemonBattle battle = BattleRegistry.getBattleByParticipatingPlayer(player);
            boolean battlingExactPokemon = battle != null && hasWildActorForPokemon(battle, event.getPokemon());
            if (!battlingExactPokemon) {
                rejectCapture(event, player);
            }
            // Returning here keeps the player path away from the message-less rejection below.
            return;
        }

        rejectCapture(event, null);
    }

    /**
     * Linear scan over every actor. It returns true on the first WILD actor that reports
     * isForPokemon for this entity.
     */
    private static boolean hasWildActorForPokemon(PokemonBattle battle, PokemonEntity pokemon) {
        for (BattleActor actor : battle.getActors()) {
            if (actor.getType() == ActorType.WILD && actor.isForPokemon(pokemon)) {
                return true;
            }
        }
        return false;
    }

    private static void rejectCapture(ThrownPokeballHitEvent event, class_3222 player) {
        // Completing the capture future with false also fires the whenComplete hook that
        // ActiveThrowTracker.track attached, which frees the player's throw slot.
        event.getPokeBall().getCaptureFuture().complete(false);
        event.cancel();
        if (player != null) {
            player.method_7353(class_2561.method_43471(
                    "message.battle_only_capture.requires_battle"), true);
        }
    }

    // Removal is deferred to the end of the server tick.
    private static void queueWildOpponentRemoval(PokemonBattle battle) {
        // Only WILD actors backed by a PokemonEntity are queued. Player actors and entity-less
        // actors are skipped. The entities stay in the world until the tick hook runs.
        for (BattleActor actor : battle.getActors()) {
            if (actor.getType() == ActorType.WILD
                    && actor instanceof EntityBackedBattleActor<?> entityActor
                    && entityActor.getEntity() instanceof PokemonEntity pokemon) {
                PENDING_REMOVALS.add(pokemon);
            }
        }
    }

    private static void removeQueuedWildOpponents() {
        PokemonEntity pokemon;
        // poll drains the queue until it returns null, so each queued entry is handled once.
        while ((pokemon = PENDING_REMOVALS.poll()) != null) {
            // Entries for which method_31481 is already true get neither the effect nor a second
            // method_31472 call.
            if (!pokemon.method_31481()) {
                playRemovalEffect(pokemon);
                pokemon.method_31472();
            }
        }
    }
    
    private static void playRemovalEffect(PokemonEntity pokemon) {
        // The effect is skipped when method_37908 is not a class_3218. Removal still proceeds in
        // the caller.
        if (!(pokemon.method_37908() instanceof class_3218 level)) {
            return;
        }
        
        // The vertical centre is half of method_17682 above method_23318. For example, a value of
        // 2.0 puts the burst 1.0 above.
        double centerY = pokemon.method_23318() + pokemon.method_17682() * 0.5D;
        // The spreads have floors. A method_17681 of 0.4 gives 0.14, which is raised to 0.2.
        double horizontalSpread = Math.max(0.2D, pokemon.method_17681() * 0.35D);
        double verticalSpread = Math.max(0.25D, pokemon.method_17682() * 0.25D);

        level.method_14199(class_2398.field_11203, pokemon.method_23317(), centerY,
                pokemon.method_23321(), 18, horizontalSpread, verticalSpread,
                horizontalSpread, 0.035D);
        // The second burst uses 5 particles instead of 18, with spreads and speed scaled down to
        // 65% and 0.015.
        level.method_14199(class_2398.field_11207, pokemon.method_23317(), centerY,
                pokemon.method_23321(), 5, horizontalSpread * 0.65D,
                verticalSpread * 0.65D, horizontalSpread * 0.65D, 0.015D);
        level.method_8396(null, pokemon.method_24515(),
                CobblemonSounds.POKE_BALL_RECALL, class_3419.field_15254, 0.45F, 1.1F);
    }
}
