/*
 * Checks the mod's handlers on Cobblemon's events. A ball hit posted through THROWN_POKEBALL_HIT
 * must be cancelled, with its capture future completed with false, unless the thrower is the
 * player whose battle has that wild Pokémon as opponent. A refused player gets one action-bar
 * message. BATTLE_VICTORY and BATTLE_FLED must remove the wild opponent on the next server tick,
 * with recall particles and sound, once per entity and never for a player's own Pokémon. Each test
 * builds a fresh TestSession, whose constructor already starts a wild singles battle.
 */
package de.obsarix.cobbleverse.battleonlycapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class BattleOnlyCaptureTest {
    /**
     * The recorded form of the refusal message; the tests compare whole message lists, so any
     * extra message fails them.
     */
    private static final String REQUIRES_BATTLE =
            "[action bar] Poké Balls can only be thrown at the wild Pokémon you are battling.";

    /**
     * Builds a plain Poké Ball thrown by the given entity, which may be null, in the target's
     * world, and posts the hit; post hands back the same event, so callers read isCanceled and the
     * ball's capture future from it.
     */
    private static ThrownPokeballHitEvent hit(class_1297 thrower, PokemonEntity target) {
        EmptyPokeBallEntity ball = new EmptyPokeBallEntity(PokeBalls.POKE_BALL, target.method_37908(), thrower, null);
        return CobblemonEvents.THROWN_POKEBALL_HIT.post(new ThrownPokeballHitEvent(ball, target));
    }

    @Test
    void aBallCatchesOnlyTheWildPokemonOfTheThrowersBattle() {
        TestSession session = new TestSession();
        ThrownPokeballHitEvent inBattle = hit(session.player, session.wild);
        assertFalse(inBattle.isCanceled());
        // A throw that is let through leaves the capture pending, unlike a refused one, whose
        // future joins to false at once.
        assertFalse(inBattle.getPokeBall().getCaptureFuture().isDone());

        // A second player in the same world who is in no battle, so the wild Pokémon is not theirs
        // to catch.
        class_3222 outsider = new class_3222(session.world);
        ThrownPokeballHitEvent noBattle = hit(outsider, session.wild);
        assertTrue(noBattle.isCanceled());
        assertFalse(noBattle.getPokeBall().getCaptureFuture().join());
        assertEquals(List.of(REQUIRES_BATTLE), outsider.messages);
    }

    @Test
    void otherPokemonAndThrowersThatAreNoPlayerAreRejected() {
        TestSession session = new TestSession();
        // spawnWild gives a fresh Pokémon outside the battle, so even the battling player is
        // refused and warned.
        assertTrue(hit(session.player, session.spawnWild()).isCanceled());
        assertEquals(List.of(REQUIRES_BATTLE), session.player.messages);

        // A Pokémon entity and a null thrower are not players; both are refused, but nobody is
        // messaged, so the player's count stays at one.
        for (class_1297 thrower : new class_1297[]{session.wild, null}) {
            ThrownPokeballHitEvent event = hit(thrower, session.wild);
            assertTrue(event.isCanceled());
            assertFalse(event.getPokeBall().getCaptureFuture().join());
        }
        assertEquals(1, session.player.messages.size());
    }

    @Test
    void wildOpponentsAreRemovedAfterVictoryAndFlight() {
        // Both outcomes must clean up the same way, so the same checks run once per event, each
        // with a fresh session.
        for (var observable : List.of(CobblemonEvents.BATTLE_VICTORY, CobblemonEvents.BATTLE_FLED)) {
            TestSession session = new TestSession();
            observable.post(new CobblemonEvents.BattleEvent(session.battle));
            // Removal waits for the tick: right after the event the entity is still present.
            assertFalse(session.wild.method_31481());
            session.server.tick();
            assertTrue(session.wild.method_31481());
            // Two particle bursts and the recall sound at the Pokémon's position; the particles
            // sit half a block above its feet (64.0 → 64.50).
            assertEquals(List.of(
                    "particle field_11203 x18 at (4.00, 64.50, 0.00) spread (0.210, 0.250, 0.210) speed 0.035",
                    "particle field_11207 x5 at (4.00, 64.50, 0.00) spread (0.137, 0.163, 0.137) speed 0.015",
                    "sound cobblemon:poke_ball.recall (field_15254) at (4.00, 64.00, 0.00) volume 0.45 pitch 1.10"),
                    session.world.effects);
        }
    }

    @Test
    void eachOpponentIsRemovedOnceAndOnlyWildOnesAre() {
        TestSession session = new TestSession();
        // An opponent discarded before the battle ends must give no second removal and no effects.
        PokemonEntity alreadyGone = session.spawnWild();
        alreadyGone.method_31472();
        PokemonEntity ownPokemon = session.spawnWild();
        // A player-type actor backed by a Pokémon entity stands for a player's own Pokémon, which
        // must survive.
        class OwnPokemonActor extends BattleActor implements EntityBackedBattleActor<PokemonEntity> {
            OwnPokemonActor() {
                super(ownPokemon.method_5667(), ActorType.PLAYER);
            }

            @Override
            public PokemonEntity getEntity() {
                return ownPokemon;
            }
        }
        PokemonBattle battle = session.startBattle(1, new PokemonBattleActor(session.wild),
                new PokemonBattleActor(alreadyGone), new OwnPokemonActor());
        // Both events and two ticks give every chance of a double removal; three effects in all
        // means one set of particles and sound, for the wild Pokémon only.
        CobblemonEvents.BATTLE_VICTORY.post(new CobblemonEvents.BattleEvent(battle));
        CobblemonEvents.BATTLE_FLED.post(new CobblemonEvents.BattleEvent(battle));
        session.server.tick();
        session.server.tick();

        assertTrue(session.wild.method_31481());
        assertEquals(3, session.world.effects.size());
        assertFalse(ownPokemon.method_31481());
    }
}
