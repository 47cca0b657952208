/*
 * Drives PokeBallSelectionScreen through the battle GUI: the third tile of the general action
 * selection opens it, and each row shows a ball, its count and its chance, colour-coded. The tests
 * check throwing from a row, the confirmation for the Master Ball, that payloads arriving while
 * the screen is closed change nothing, sorting and paging, and how rows lock while a throw waits
 * and unlock with an error. Results reach the screen either through ServerPlayNetworking.send or
 * by direct calls to applyMenu and applyThrowResult.
 */
package de.obsarix.cobbleverse.battleonlycapture.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleGeneralActionSelection;
import com.cobblemon.mod.common.pokeball.PokeBall;

import de.obsarix.cobbleverse.battleonlycapture.TestSession;
import de.obsarix.cobbleverse.battleonlycapture.network.BallMenuPayload;
import de.obsarix.cobbleverse.battleonlycapture.network.BallOption;
import de.obsarix.cobbleverse.battleonlycapture.network.ThrowResultPayload;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PokeBallSelectionScreenTest {
    /**
     * One client shared by all tests; before each one, openBattleScreen gives it a fresh client
     * battle and the battle screen, since tests leave other screens open.
     */
    private static final class_310 CLIENT = class_310.method_1551();
    private final BattleGUI battleScreen = new BattleGUI();

    @BeforeEach
    void openBattleScreen() {
        CobblemonClient.INSTANCE.setBattle(new CobblemonClient.ClientBattle());
        CLIENT.method_1507(battleScreen);
    }

    private void clickCapture() {
        // Tile index 2 is the capture action; clicking it is how the tests open the menu.
        new BattleGeneralActionSelection(battleScreen, new SingleActionRequest()).getTiles().get(2).method_25402(0, 0, 0);
    }

    private static List<class_4185> buttons() {
        return CLIENT.field_1755.method_25396();
    }

    private static List<String> texts() {
        // The rendered form, whose expected values carry § colour codes.
        return buttons().stream().map(button -> button.method_25369().render(true)).toList();
    }

    private static void press(String text) {
        // Presses the first button whose plain text contains the given text; the test fails if
        // none does.
        buttons().stream().filter(button -> button.method_25369().getString().contains(text)).findFirst().orElseThrow()
                .method_25306();
    }

    private static String drawn() {
        // Renders the current screen into a recording graphics object and joins every string
        // drawn.
        class_332 graphics = new class_332();
        CLIENT.field_1755.method_25394(graphics, 0, 0, 0F);
        return String.join("\n", graphics.drawn);
    }

    private static BallOption option(PokeBall ball, double chance) {
        return new BallOption(ball.getName(), 1, chance, false);
    }

    private static BallOption unknown(String path, double chance) {
        return new BallOption(class_2960.method_60655("test", path), 1, chance, false);
    }

    @Test
    void theCaptureTileOpensTheMenuAndARowThrowsTheBall() {
        TestSession session = new TestSession();
        session.player.method_31548().slots[0] = PokeBalls.POKE_BALL.stack(3);
        clickCapture();
        assertInstanceOf(PokeBallSelectionScreen.class, CLIENT.field_1755);
        // §a, §e and §c mark high, middle and low chances, as the sorting test's rows show.
        assertTrue(drawn().contains("Poké Ball  ×3  —  §c"));

        press("Poké Ball");
        // A throw closes the screen, minimises the battle view and takes one ball (3 → 2).
        assertNull(CLIENT.field_1755);
        assertTrue(CobblemonClient.INSTANCE.getBattle().getMinimised());
        assertEquals(2, session.player.method_31548().slots[0].method_7947());
    }

    @Test
    void epicOrGuaranteedBallsAskFirstAndCloseStepsBack() {
        TestSession session = new TestSession();
        session.player.method_31548().slots[0] = PokeBalls.MASTER_BALL.stack(1);
        clickCapture();
        press("Master Ball");
        // The Master Ball row opens a confirmation instead of throwing.
        assertEquals(List.of("Throw", "Cancel"), texts());
        assertTrue(drawn().contains("Throw your Master Ball?"));
        // Closing the confirmation returns to the list rather than leaving the menu.
        CLIENT.field_1755.method_25419();
        assertEquals(List.of("   Master Ball  ×1  —  §a100%", "Close"), texts());
        press("Master Ball");
        press("Throw");
        assertNull(CLIENT.field_1755);
        assertTrue(session.player.method_31548().slots[0].method_7960());

        clickCapture();
        // Close on the list goes back to the battle screen itself.
        press("Close");
        assertSame(battleScreen, CLIENT.field_1755);
    }

    @Test
    void repliesAreDroppedWhenTheScreenIsNotOpen() {
        TestSession session = new TestSession();
        // Sent while the battle screen, not the menu, is open: neither payload may open a screen
        // or minimise the battle.
        ServerPlayNetworking.send(session.player, BallMenuPayload.success(List.of(option(PokeBalls.POKE_BALL, 0.5D))));
        ServerPlayNetworking.send(session.player, ThrowResultPayload.success());
        assertSame(battleScreen, CLIENT.field_1755);
        assertFalse(CobblemonClient.INSTANCE.getBattle().getMinimised());
    }

    @Test
    void rowsAreSortedByChanceAndPagedSevenAtATime() {
        PokeBallSelectionScreen screen = new PokeBallSelectionScreen(battleScreen);
        CLIENT.method_1507(screen);
        // Eight options in mixed order. They sort by chance, highest first, Great before Poké Ball
        // at equal 35%. 1 shows 100%, 0.9996 shows >99.9%, 0.0005 shows <0.1%, and 0 shows 0.0%.
        // NaN reads chance unknown and comes last, so seven rows fill page one and the eighth goes
        // to page two.
        screen.applyMenu(BallMenuPayload.success(List.of(unknown("no_chance", Double.NaN), option(PokeBalls.POKE_BALL, 0.35D),
                unknown("tiny", 0.0005D), unknown("zero", 0D), option(PokeBalls.GREAT_BALL, 0.35D),
                new BallOption(PokeBalls.MASTER_BALL.getName(), 1, 1D, true), option(PokeBalls.ULTRA_BALL, 0.75D),
                unknown("almost", 0.9996D))));
        assertEquals(List.of("   Master Ball  ×1  —  §a100%", "     ×1  —  §a>99.9%", "   Ultra Ball  ×1  —  §a75.0%",
                "   Great Ball  ×1  —  §e35.0%", "   Poké Ball  ×1  —  §e35.0%", "     ×1  —  §c<0.1%",
                "     ×1  —  §c0.0%", "< Previous", "Next >", "Close"), texts());

        press("Next");
        assertEquals("     ×1  —  §7chance unknown", texts().getFirst());
        // A new menu replaces rows and paging: one row needs no Previous or Next.
        screen.applyMenu(BallMenuPayload.success(List.of(option(PokeBalls.POKE_BALL, 0.1D))));
        assertEquals(List.of("   Poké Ball  ×1  —  §c10.0%", "Close"), texts());
    }

    @Test
    void rowsWaitForTheThrowAndShowItsError() {
        // With the connection cleared, the throw's result is applied by hand below.
        CLIENT.connection = null;
        PokeBallSelectionScreen screen = new PokeBallSelectionScreen(battleScreen);
        CLIENT.method_1507(screen);
        screen.applyMenu(BallMenuPayload.success(List.of(option(PokeBalls.POKE_BALL, 0.5D))));
        press("Poké Ball");
        assertTrue(drawn().contains("Throwing…"));
        // While waiting, every button, Close included, has field_22763 false.
        assertTrue(buttons().stream().noneMatch(button -> button.field_22763));

        // A failed throw shows the translated error and sets field_22763 on every button again.
        screen.applyThrowResult(ThrowResultPayload.failure("error.battle_only_capture.no_ball"));
        assertTrue(drawn().contains("You have no ball of that kind left."));
        assertTrue(buttons().stream().allMatch(button -> button.field_22763));

        // A failed menu clears all rows, leaving only Close, and shows its error.
        screen.applyMenu(BallMenuPayload.failure("error.battle_only_capture.not_your_turn"));
        assertEquals(List.of("Close"), texts());
        assertTrue(drawn().contains("Wait for your turn to throw a ball."));
    }
}
