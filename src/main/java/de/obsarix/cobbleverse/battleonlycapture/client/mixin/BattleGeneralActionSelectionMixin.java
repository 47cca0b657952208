/*
 * Changes the click action of the capture tile in the battle's general action menu so that it
 * opens the ball-selection screen. After the constructor has built its tiles, the injection scans
 * them in order. It swaps the first matching tile for a copy with a new action and stops, which
 * leaves later tiles unchecked.
 */
package de.obsarix.cobbleverse.battleonlycapture.client.mixin;

import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleGeneralActionSelection;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;

import de.obsarix.cobbleverse.battleonlycapture.client.BattleOnlyCaptureClient;
import de.obsarix.cobbleverse.battleonlycapture.client.screen.PokeBallSelectionScreen;

import java.util.List;

import kotlin.Unit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2588;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = BattleGeneralActionSelection.class, remap = false)
@SuppressWarnings("unused")
public abstract class BattleGeneralActionSelectionMixin {
    @Inject(method = "<init>", at = @At("TAIL"))
    private void battleOnlyCapture$replaceCaptureAction(BattleGUI battleGUI, SingleActionRequest request, CallbackInfo callbackInfo) {
        BattleGeneralActionSelection screen = (BattleGeneralActionSelection) (Object) this;
        List<BattleOptionTile> tiles = screen.getTiles();

        for (int index = 0; index < tiles.size(); index++) {
            BattleOptionTile tile = tiles.get(index);

            // A tile matches only if its content is a class_2588 whose method_11022 equals this
            // exact string; if no tile matches, the list stays as built.
            if (tile.getText().method_10851() instanceof class_2588 text
                    && "cobblemon.battle.ui.capture".equals(text.method_11022())) {
                // The copy keeps the original GUI, position, resource and text, so only the click
                // behaviour differs.
                BattleOptionTile replacement = new BattleOptionTile(
                        tile.getBattleGUI(),
                        tile.getX(),
                        tile.getY(),
                        tile.getResource(),
                        tile.getText(),
                        () -> {
                            // The screen is opened before the request is sent so the server's
                            // reply finds it open; battleGUI is what the screen returns to on
                            // close.
                            class_310 minecraft = class_310.method_1551();
                            minecraft.method_1507(new PokeBallSelectionScreen(battleGUI));
                            BattleOnlyCaptureClient.requestMenu();
                            // Returns Unit.INSTANCE to fit the Kotlin function type the tile's
                            // action expects.
                            return Unit.INSTANCE;
                        });

                tiles.set(index, replacement);
                return;
            }
        }
    }
}
