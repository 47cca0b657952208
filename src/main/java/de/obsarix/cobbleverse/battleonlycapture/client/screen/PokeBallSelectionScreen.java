/*
 * Shows a paged list of balls sent by the server and lets the player throw one during a battle.
 * applyMenu stores the options sorted by capture chance, select and beginThrow send the throw, and
 * applyThrowResult either leaves the screen or shows an error. The flags loading, throwing,
 * confirmation and errorKey decide both which widgets rebuildButtons creates and what method_25394
 * draws, so each state change ends in a rebuild.
 */
package de.obsarix.cobbleverse.battleonlycapture.client.screen;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.pokeball.PokeBall;

import de.obsarix.cobbleverse.battleonlycapture.client.BattleOnlyCaptureClient;
import de.obsarix.cobbleverse.battleonlycapture.network.BallMenuPayload;
import de.obsarix.cobbleverse.battleonlycapture.network.BallOption;
import de.obsarix.cobbleverse.battleonlycapture.network.ThrowResultPayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class PokeBallSelectionScreen extends class_437 {
    /**
     * Each row takes ROW_HEIGHT plus ROW_SPACING, so a full page spans 7 × 24 = 168 pixels.
     */
    private static final int PAGE_SIZE = 7;
    private static final int ROW_WIDTH = 250;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_SPACING = 4;

    private final BattleGUI previous;
    private List<BallOption> options = List.of();
    private int page;
    private boolean loading = true;
    /**
     * Set from beginThrow until a failed result arrives; while it is set, the row, paging and
     * close buttons have field_22763 false.
     */
    private boolean throwing;
    /**
     * Non-null while a ball that requiresConfirmation accepts waits for confirm or cancel; the
     * list is then replaced by those two buttons.
     */
    private BallOption confirmation;
    /**
     * Empty means no error. Otherwise it is a key for method_43471 and hides the list and paging
     * controls.
     */
    private String errorKey = "";

    public PokeBallSelectionScreen(BattleGUI previous) {
        super(class_2561.method_43471("screen.battle_only_capture.title"));
        this.previous = previous;
    }

    public void applyMenu(BallMenuPayload payload) {
        this.loading = false;
        this.throwing = false;
        this.confirmation = null;
        this.errorKey = payload.successful() ? "" : payload.errorKey();

        // Sorts a copy from the highest chance down, with options that lack a probability mapped
        // to negative infinity so they sink to the end. Equal chances fall back to the display
        // name, ignoring case; for example, 0.6, none and 0.9 come out as 0.9, 0.6, none.
        List<BallOption> sorted = new ArrayList<>(payload.options());
        sorted.sort(Comparator
                .comparingDouble((BallOption option) -> option.hasProbability() ? option.captureProbability() : Double.NEGATIVE_INFINITY)
                .reversed()
                .thenComparing(option -> displayStack(option).method_7964().getString(), String.CASE_INSENSITIVE_ORDER));
        this.options = List.copyOf(sorted);
        // Keeps the current page when it still exists; for example, page 2 with only 8 options
        // left clamps to page 1.
        this.page = Math.min(this.page, this.lastPage());
        this.rebuildButtons();
    }

    /**
     * On success, the active battle (if any) is minimised and method_1507 gets null rather than
     * the stored battle GUI. On failure, the buttons are enabled again and the error key is shown.
     */
    public void applyThrowResult(ThrowResultPayload payload) {
        if (payload.successful()) {
            if (CobblemonClient.INSTANCE.getBattle() != null) {
                CobblemonClient.INSTANCE.getBattle().setMinimised(true);
            }
            class_310.method_1551().method_1507(null);
            return;
        }

        this.throwing = false;
        this.errorKey = payload.errorKey();
        this.rebuildButtons();
    }

    @Override
    protected void method_25426() {
        this.rebuildButtons();
    }

    private void rebuildButtons() {
        // A payload can arrive before these fields are set. The state is still stored, and
        // method_25426 calls this method again to build the widgets.
        if (this.field_22787 == null || this.field_22793 == null) {
            return;
        }

        this.method_37067();

        if (this.confirmation != null) {
            // Copied to a local so the confirm button throws the ball it was built for, even if
            // the field changes later.
            BallOption pendingConfirmation = this.confirmation;
            // The two 90-pixel buttons sit 4 pixels either side of the centre; on a 320-wide
            // screen, confirm spans 66–156 and cancel 164–254.
            int buttonY = this.field_22790 / 2 + 28;
            class_4185 confirm = class_4185.method_46430(
                            class_2561.method_43471("screen.battle_only_capture.confirm_throw"),
                            button -> this.beginThrow(pendingConfirmation))
                    .method_46434(this.field_22789 / 2 - 94, buttonY, 90, ROW_HEIGHT)
                    .method_46431();
            this.method_37063(confirm);

            class_4185 cancel = class_4185.method_46430(
                            class_2561.method_43471("screen.battle_only_capture.cancel"),
                            button -> {
                                this.confirmation = null;
                                this.rebuildButtons();
                            })
                    .method_46434(this.field_22789 / 2 + 4, buttonY, 90, ROW_HEIGHT)
                    .method_46431();
            this.method_37063(cancel);
            return;
        }

        int left = (this.field_22789 - ROW_WIDTH) / 2;
        int listHeight = PAGE_SIZE * (ROW_HEIGHT + ROW_SPACING);
        // Centres the page vertically but never above y = 42, which leaves room for the title.
        // With height 240 the formula gives 32, so top becomes 42; with height 400 it gives 112.
        int top = Math.max(42, (this.field_22790 - listHeight) / 2 - 4);

        if (!this.loading && this.errorKey.isEmpty() && !this.options.isEmpty()) {
            int first = this.page * PAGE_SIZE;
            int last = Math.min(first + PAGE_SIZE, this.options.size());

            for (int index = first; index < last; index++) {
                BallOption option = this.options.get(index);
                int row = index - first;
                int y = top + row * (ROW_HEIGHT + ROW_SPACING);
                class_4185 button = class_4185.method_46430(this.buttonText(option), clickedButton -> this.select(option))
                        .method_46434(left, y, ROW_WIDTH, ROW_HEIGHT)
                        .method_46431();
                // Rows stay on screen during a throw but have field_22763 false; select also
                // returns early while throwing.
                button.field_22763 = !this.throwing;
                this.method_37063(button);
            }
        }

        // Places the controls below the full page area, but at least a row plus 8 pixels above the
        // bottom edge; with height 240 and top 42 this is min(212, 216) = 212.
        int controlsY = Math.min(this.field_22790 - ROW_HEIGHT - 8, top + listHeight + 6);

        if (this.lastPage() > 0 && this.errorKey.isEmpty()) {
            class_4185 previousPage = class_4185.method_46430(
                            class_2561.method_43471("screen.battle_only_capture.previous"),
                            button -> {
                                this.page = Math.max(0, this.page - 1);
                                this.rebuildButtons();
                            })
                    .method_46434(left, controlsY, 78, ROW_HEIGHT)
                    .method_46431();
            previousPage.field_22763 = this.page > 0 && !this.throwing;
            this.method_37063(previousPage);

            class_4185 nextPage = class_4185.method_46430(
                            class_2561.method_43471("screen.battle_only_capture.next"),
                            button -> {
                                this.page = Math.min(this.lastPage(), this.page + 1);
                                this.rebuildButtons();
                            })
                    .method_46434(left + ROW_WIDTH - 78, controlsY, 78, ROW_HEIGHT)
                    .method_46431();
            nextPage.field_22763 = this.page < this.lastPage() && !this.throwing;
            this.method_37063(nextPage);
        }

        class_4185 close = class_4185.method_46430(
                        class_2561.method_43471("screen.battle_only_capture.close"),
                        button -> this.method_25419())
                .method_46434((this.field_22789 - 86) / 2, controlsY, 86, ROW_HEIGHT)
                .method_46431();
        close.field_22763 = !this.throwing;
        this.method_37063(close);
    }

    /**
     * Balls that need confirmation switch the screen to the confirm view, and the others are
     * thrown at once.
     */
    private void select(BallOption option) {
        if (this.throwing) {
            return;
        }

        if (requiresConfirmation(option)) {
            this.confirmation = option;
            this.errorKey = "";
            this.rebuildButtons();
            return;
        }

        this.beginThrow(option);
    }

    /**
     * Marks the throw pending and rebuilds before sending, so the buttons are already in the
     * throwing state when the request leaves.
     */
    private void beginThrow(BallOption option) {
        this.confirmation = null;
        this.throwing = true;
        this.errorKey = "";
        this.rebuildButtons();
        BattleOnlyCaptureClient.throwBall(option.ballId());
    }

    /**
     * An unknown ball id never asks for confirmation. Otherwise, a guaranteed catch modifier or a
     * stack whose method_7932 is class_1814.field_8904 does.
     */
    private static boolean requiresConfirmation(BallOption option) {
        PokeBall pokeBall = PokeBalls.getPokeBall(option.ballId());
        if (pokeBall == null) {
            return false;
        }

        return pokeBall.getCatchRateModifier().isGuaranteed()
                || pokeBall.stack(1).method_7932() == class_1814.field_8904;
    }

    /**
     * The three leading spaces leave room for the icon that method_25394 draws over the left of
     * each row.
     */
    private class_2561 buttonText(BallOption option) {
        class_1799 stack = displayStack(option);
        class_2561 probability;

        if (option.hasProbability()) {
            probability = class_2561.method_43470(formatProbability(option))
                    .method_27692(probabilityColor(option.captureProbability()));
        } else {
            probability = class_2561.method_43471("screen.battle_only_capture.unavailable")
                    .method_27692(class_124.field_1080);
        }

        return class_2561.method_43470("   ")
                .method_10852(stack.method_7964())
                .method_10852(class_2561.method_43470("  ×" + option.count() + "  —  "))
                .method_10852(probability);
    }

    /**
     * Guaranteed balls always show 100%. Other chances are scaled to percent with one decimal:
     * 0.4567 gives 45.7%, 0.0004 gives <0.1%, 0.9996 gives >99.9%, and exactly 0 gives 0.0%.
     */
    private static String formatProbability(BallOption option) {
        if (option.guaranteed()) {
            return "100%";
        }

        double percentage = option.captureProbability() * 100.0D;
        if (percentage > 0.0D && percentage < 0.1D) {
            return "<0.1%";
        }
        if (percentage >= 99.95D) {
            return ">99.9%";
        }
        // Locale.ROOT keeps the decimal separator a dot whatever the player's locale is.
        return String.format(Locale.ROOT, "%.1f%%", percentage);
    }

    /**
     * Picks one of three colours by raw probability: 0.75 and above, 0.35 up to 0.75, and below
     * 0.35; for example, 0.5 falls in the middle band.
     */
    private static class_124 probabilityColor(double probability) {
        if (probability >= 0.75D) {
            return class_124.field_1060;
        }
        if (probability >= 0.35D) {
            return class_124.field_1054;
        }
        return class_124.field_1061;
    }

    /**
     * Unknown ball ids fall back to class_1799.field_8037, so sorting, labels and icons always
     * have a stack to use.
     */
    private static class_1799 displayStack(BallOption option) {
        PokeBall pokeBall = PokeBalls.getPokeBall(option.ballId());
        return pokeBall == null ? class_1799.field_8037 : pokeBall.stack(1);
    }

    /**
     * Zero-based index of the final page. With 7 options it is 0 and with 8 it is 1, and an empty
     * list also gives 0 because (−1)/7 truncates to 0.
     */
    private int lastPage() {
        return Math.max(0, (this.options.size() - 1) / PAGE_SIZE);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float deltaTicks) {
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0000000);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 18, 0xFFFFFF);

        // Draws at most one status message, checked in this order: confirmation, loading,
        // throwing, error, empty list.
        if (this.confirmation != null) {
            class_1799 stack = displayStack(this.confirmation);
            graphics.method_27534(this.field_22793, class_2561.method_43471("screen.battle_only_capture.confirm_title"),
                    this.field_22789 / 2, this.field_22790 / 2 - 34, 0xFFE07A);
            graphics.method_27534(this.field_22793, class_2561.method_43469("screen.battle_only_capture.confirm_message", stack.method_7964()),
                    this.field_22789 / 2, this.field_22790 / 2 - 14, 0xFFFFFF);
            graphics.method_51427(stack, this.field_22789 / 2 - 8, this.field_22790 / 2 + 2);
        } else if (this.loading) {
            graphics.method_27534(this.field_22793, class_2561.method_43471("screen.battle_only_capture.loading"),
                    this.field_22789 / 2, this.field_22790 / 2, 0xD0D0D0);
        } else if (this.throwing) {
            graphics.method_27534(this.field_22793, class_2561.method_43471("screen.battle_only_capture.throwing"),
                    this.field_22789 / 2, 30, 0xFFE07A);
        } else if (!this.errorKey.isEmpty()) {
            graphics.method_27534(this.field_22793, class_2561.method_43471(this.errorKey),
                    this.field_22789 / 2, this.field_22790 / 2, 0xFF7070);
        } else if (this.options.isEmpty()) {
            graphics.method_27534(this.field_22793, class_2561.method_43471("screen.battle_only_capture.empty"),
                    this.field_22789 / 2, this.field_22790 / 2, 0xD0D0D0);
        }

        // Icons are drawn after the widgets so they appear on top of the row buttons.
        super.method_25394(graphics, mouseX, mouseY, deltaTicks);

        // Repeats the layout arithmetic of rebuildButtons so each icon lands 3 pixels in and 2
        // down inside its row; no icons are drawn while a throw is pending.
        if (this.confirmation == null && !this.loading && !this.throwing && this.errorKey.isEmpty()) {
            int left = (this.field_22789 - ROW_WIDTH) / 2;
            int listHeight = PAGE_SIZE * (ROW_HEIGHT + ROW_SPACING);
            int top = Math.max(42, (this.field_22790 - listHeight) / 2 - 4);
            int first = this.page * PAGE_SIZE;
            int last = Math.min(first + PAGE_SIZE, this.options.size());

            for (int index = first; index < last; index++) {
                int row = index - first;
                class_1799 stack = displayStack(this.options.get(index));
                graphics.method_51427(stack, left + 3, top + row * (ROW_HEIGHT + ROW_SPACING) + 2);
            }
        }
    }

    @Override
    public void method_25419() {
        // With a confirmation pending, closing only cancels it and returns to the list.
        if (this.confirmation != null) {
            this.confirmation = null;
            this.rebuildButtons();
            return;
        }

        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.previous);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
