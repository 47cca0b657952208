/*
 * Exercises CaptureMenuService, the server side of the capture menu. createMenu either reports an
 * error key or lists the balls the player owns with counts, and throwBall takes one ball and
 * launches it. The tests cover when the menu is refused, how inventory and backpack counts merge
 * and which stack a throw draws from, the rule of one ball in flight and the events that lift it,
 * and the return of a ball the world refuses. An empty error key means success.
 */
package de.obsarix.cobbleverse.battleonlycapture.capture;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;

import de.obsarix.cobbleverse.battleonlycapture.TestSession;
import de.obsarix.cobbleverse.battleonlycapture.network.BallOption;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CaptureMenuServiceTest {
    /**
     * Prefix shared by every error key the service returns.
     */
    private static final String ERROR = "error.battle_only_capture.";

    private static String menuError(class_3222 player) {
        return CaptureMenuService.createMenu(player).errorKey();
    }

    /**
     * Throws a plain Poké Ball by its id and gives back only the error key.
     */
    private static String throwError(TestSession session) {
        return CaptureMenuService.throwBall(session.player, PokeBalls.POKE_BALL.getName()).errorKey();
    }

    /**
     * Completes every ball's capture future with false, as a failed capture would; after this a
     * new throw is allowed again.
     */
    private static void endCaptures(TestSession session) {
        session.world.entities.values().stream().filter(EmptyPokeBallEntity.class::isInstance)
                .forEach(ball -> ((EmptyPokeBallEntity) ball).getCaptureFuture().complete(false));
    }

    @Test
    void theMenuNeedsOneLiveWildOpponentInASinglesBattleOnYourTurn() {
        TestSession session = new TestSession();
        // A player with no battle at all.
        assertEquals(ERROR + "no_battle", menuError(new class_3222(session.world)));
        // Two per side is not singles, and the menu treats it as no battle.
        session.startBattle(2, new PokemonBattleActor(session.wild));
        assertEquals(ERROR + "no_battle", menuError(session.player));
        // Singles, but two wild opponents, so there is no single target.
        session.startBattle(1, new PokemonBattleActor(session.wild), new PokemonBattleActor(session.spawnWild()));
        assertEquals(ERROR + "no_target", menuError(session.player));
        session.startBattle(1, new PokemonBattleActor(session.wild));
        // One opponent again, but discarded, so no live target.
        session.wild.method_31472();
        assertEquals(ERROR + "no_target", menuError(session.player));
        // With no request to answer, the turn error is given even though the target is still gone.
        session.playerActor.mustChoose = false;
        assertEquals(ERROR + "not_your_turn", menuError(session.player));
    }

    @Test
    void countsAreSummedAndTheInventoryGoesBeforeBackpacks() {
        TestSession session = new TestSession();
        class_1263 inventory = session.player.method_31548();
        class_1263 backpack = session.backpack(8);
        backpack.slots[0] = PokeBalls.ULTRA_BALL.stack(4);
        backpack.slots[1] = PokeBalls.POKE_BALL.stack(1);
        inventory.slots[3] = PokeBalls.POKE_BALL.stack(2);
        inventory.slots[5] = PokeBalls.POKE_BALL.stack(3);

        // Poké Balls are 2 + 3 in the inventory plus 1 in the backpack, so 6; Ultra Balls are 4,
        // all in the backpack.
        List<BallOption> options = CaptureMenuService.createMenu(session.player).options();
        assertEquals(List.of(PokeBalls.POKE_BALL.getName(), PokeBalls.ULTRA_BALL.getName()),
                options.stream().map(BallOption::ballId).toList());
        assertEquals(List.of(6, 4), options.stream().map(BallOption::count).toList());

        // The throw takes from the first inventory stack (slot 3: 2 → 1) and leaves the backpack's
        // Poké Ball alone.
        assertEquals("", throwError(session));
        assertEquals(1, inventory.slots[3].method_7947());
        assertEquals(1, backpack.slots[1].method_7947());
        endCaptures(session);
        // Ultra Balls exist only in the backpack, so the throw takes from there (4 → 3).
        assertEquals("", CaptureMenuService.throwBall(session.player, PokeBalls.ULTRA_BALL.getName()).errorKey());
        assertEquals(3, backpack.slots[0].method_7947());
    }

    @Test
    void aThrowNeedsTheBallAndNoBallInFlight() {
        TestSession session = new TestSession();
        // The inventory is still empty.
        assertEquals(ERROR + "no_ball", throwError(session));
        session.player.method_31548().slots[0] = PokeBalls.POKE_BALL.stack(2);
        assertEquals("", throwError(session));
        // The first ball is still in flight, so the second throw is refused without taking a ball:
        // the stack drops from 2 to 1 only once.
        assertEquals(ERROR + "throw_in_progress", throwError(session));
        assertEquals(1, session.player.method_31548().slots[0].method_7947());
    }

    @Test
    void aBallTheWorldRefusesIsGivenBackAndCreativePlayersKeepTheirs() {
        // A world that refuses every empty ball entity makes the launch fail; the ball taken must
        // come back, leaving the stack at 1.
        TestSession refused = new TestSession(new class_3218() {
            @Override
            public boolean method_8649(class_1297 entity) {
                return !(entity instanceof EmptyPokeBallEntity) && super.method_8649(entity);
            }
        });
        refused.player.method_31548().slots[0] = PokeBalls.POKE_BALL.stack(1);
        assertEquals(ERROR + "unknown", throwError(refused));
        assertEquals(1, refused.player.method_31548().slots[0].method_7947());

        TestSession creative = new TestSession();
        // A creative player's throw succeeds without using up the stack.
        creative.player.creative = true;
        creative.player.method_31548().slots[0] = PokeBalls.POKE_BALL.stack(1);
        assertEquals("", throwError(creative));
        assertEquals(1, creative.player.method_31548().slots[0].method_7947());
    }

    @Test
    void theBallInFlightIsForgottenOnCaptureDisconnectAndServerStop() {
        TestSession session = new TestSession();
        session.player.method_31548().slots[0] = PokeBalls.POKE_BALL.stack(4);
        assertEquals("", throwError(session));
        endCaptures(session);
        assertEquals("", throwError(session));
        session.server.disconnect(session.player);
        assertEquals("", throwError(session));
        session.server.stop();
        assertEquals("", throwError(session));
        assertEquals(ERROR + "throw_in_progress", throwError(session));
    }
}
