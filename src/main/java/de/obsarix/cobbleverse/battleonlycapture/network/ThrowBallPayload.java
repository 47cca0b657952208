/*
 * Client-to-server request to throw the ball identified by ballId. The codec carries only that
 * identifier, and the server answers with the ThrowResultPayload from
 * CaptureMenuService.throwBall.
 */
package de.obsarix.cobbleverse.battleonlycapture.network;

import de.obsarix.cobbleverse.battleonlycapture.BattleOnlyCapture;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ThrowBallPayload(class_2960 ballId) implements class_8710 {
    public static final class_8710.class_9154<ThrowBallPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655(BattleOnlyCapture.MOD_ID, "throw_ball"));

    public static final class_9139<class_9129, ThrowBallPayload> CODEC = new class_9139<>() {
        @Override
        public ThrowBallPayload decode(class_9129 buffer) {
            // Reads with method_10810 where encode writes with method_10812, the same pair
            // BallMenuPayload uses for ball ids.
            return new ThrowBallPayload(buffer.method_10810());
        }

        @Override
        public void encode(class_9129 buffer, ThrowBallPayload payload) {
            buffer.method_10812(payload.ballId);
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
