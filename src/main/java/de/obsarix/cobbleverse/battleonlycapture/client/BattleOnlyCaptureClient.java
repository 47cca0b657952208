/*
 * Sends the ball-menu and throw requests to the server and routes the two reply payloads back to
 * the ball-selection screen. Each receiver queues its work through the client's execute. It
 * forwards the payload only when field_1755 currently holds a PokeBallSelectionScreen, so a reply
 * that arrives after that screen is closed or replaced is dropped.
 */
package de.obsarix.cobbleverse.battleonlycapture.client;

import de.obsarix.cobbleverse.battleonlycapture.client.screen.PokeBallSelectionScreen;
import de.obsarix.cobbleverse.battleonlycapture.network.BallMenuPayload;
import de.obsarix.cobbleverse.battleonlycapture.network.RequestBallMenuPayload;
import de.obsarix.cobbleverse.battleonlycapture.network.ThrowBallPayload;
import de.obsarix.cobbleverse.battleonlycapture.network.ThrowResultPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public final class BattleOnlyCaptureClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(BallMenuPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    if (context.client().field_1755 instanceof PokeBallSelectionScreen screen) {
                        screen.applyMenu(payload);
                    }
                }));

        ClientPlayNetworking.registerGlobalReceiver(ThrowResultPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    if (context.client().field_1755 instanceof PokeBallSelectionScreen screen) {
                        screen.applyThrowResult(payload);
                    }
                }));
    }

    /**
     * Sent just after the mixin opens the screen, so the BallMenuPayload reply can find that
     * screen in field_1755.
     */
    public static void requestMenu() {
        ClientPlayNetworking.send(RequestBallMenuPayload.INSTANCE);
    }

    public static void throwBall(class_2960 ballId) {
        ClientPlayNetworking.send(new ThrowBallPayload(ballId));
    }
}
