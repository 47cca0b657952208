/*
 * Registers the four capture payload codecs, two for each direction, and server receivers for the
 * two client requests. Each receiver passes its work to the server thread with execute. It then
 * sends the requesting player the payload built by CaptureMenuService: a BallMenuPayload for a
 * menu request and a ThrowResultPayload for a throw.
 */
package de.obsarix.cobbleverse.battleonlycapture.network;

import de.obsarix.cobbleverse.battleonlycapture.capture.CaptureMenuService;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class CaptureNetworking {
    private CaptureNetworking() {
    }

    public static void register() {
        // Codecs are registered per direction, and the receivers below are bound to the
        // client-to-server types.
        PayloadTypeRegistry.playC2S().register(RequestBallMenuPayload.TYPE, RequestBallMenuPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ThrowBallPayload.TYPE, ThrowBallPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BallMenuPayload.TYPE, BallMenuPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ThrowResultPayload.TYPE, ThrowResultPayload.CODEC);

        // execute runs the menu build on the server thread instead of the network thread, and the
        // reply goes back only to the sender.
        ServerPlayNetworking.registerGlobalReceiver(RequestBallMenuPayload.TYPE, (payload, context) ->
                context.server().execute(() -> ServerPlayNetworking.send(
                        context.player(),
                        CaptureMenuService.createMenu(context.player()))));

        ServerPlayNetworking.registerGlobalReceiver(ThrowBallPayload.TYPE, (payload, context) ->
                context.server().execute(() -> ServerPlayNetworking.send(
                        context.player(),
                        CaptureMenuService.throwBall(context.player(), payload.ballId()))));
    }
}
