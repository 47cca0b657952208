/*
 * Checks that each network payload's CODEC writes and reads back an equal value through a fresh
 * buffer, covering both forms of BallMenuPayload, a count of 300, a NaN chance and the single
 * RequestBallMenuPayload instance.
 */
package de.obsarix.cobbleverse.battleonlycapture.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

class PayloadCodecTest {
    /**
     * Encodes into a new buffer and decodes from the same one; the check relies on the payload's
     * equals.
     */
    private static <T> void assertRoundTrip(class_9139<class_9129, T> codec, T payload) {
        class_9129 buffer = new class_9129();
        codec.encode(buffer, payload);
        assertEquals(payload, codec.decode(buffer));
    }

    @Test
    void everyPayloadDecodesToWhatWasEncoded() {
        class_2960 ball = class_2960.method_60655("cobblemon", "great_ball");
        assertRoundTrip(BallMenuPayload.CODEC, BallMenuPayload.success(List.of(
                new BallOption(ball, 300, 0.42D, false), new BallOption(ball, 1, Double.NaN, true))));
        assertRoundTrip(BallMenuPayload.CODEC, BallMenuPayload.failure("error.battle_only_capture.no_target"));
        assertRoundTrip(ThrowBallPayload.CODEC, new ThrowBallPayload(ball));
        assertRoundTrip(ThrowResultPayload.CODEC, ThrowResultPayload.failure("error.battle_only_capture.no_ball"));
        assertRoundTrip(RequestBallMenuPayload.CODEC, RequestBallMenuPayload.INSTANCE);
    }
}
