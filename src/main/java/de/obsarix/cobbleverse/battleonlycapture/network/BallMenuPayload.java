/*
 * Server-to-client reply to a ball-menu request, carrying a success flag, an error key and one
 * BallOption per ball. CODEC writes the flag, the key and the option count, then for each option
 * its id, count, probability and guaranteed flag. Decoding reads back that same sequence, so
 * encode and decode must change together. The success and failure factories fill the unused side
 * with an empty key or an empty list.
 */
package de.obsarix.cobbleverse.battleonlycapture.network;

import de.obsarix.cobbleverse.battleonlycapture.BattleOnlyCapture;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BallMenuPayload(boolean successful, String errorKey, List<BallOption> options) implements class_8710 {
    public static final class_8710.class_9154<BallMenuPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655(BattleOnlyCapture.MOD_ID, "ball_menu"));

    public static final class_9139<class_9129, BallMenuPayload> CODEC = new class_9139<>() {
        @Override
        public BallMenuPayload decode(class_9129 buffer) {
            boolean successful = buffer.readBoolean();
            String errorKey = buffer.method_19772();
            int size = buffer.method_10816();
            // Sized from the count read off the buffer. With a count of zero, the loop body never
            // runs.
            List<BallOption> options = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                options.add(new BallOption(
                        buffer.method_10810(),
                        buffer.method_10816(),
                        buffer.readDouble(),
                        buffer.readBoolean()));
            }
            // Decoded payloads carry an unmodifiable option list.
            return new BallMenuPayload(successful, errorKey, List.copyOf(options));
        }

        @Override
        public void encode(class_9129 buffer, BallMenuPayload payload) {
            buffer.method_52964(payload.successful);
            buffer.method_10814(payload.errorKey);
            // The count is written before the elements, so that decode knows how many options to
            // read.
            buffer.method_10804(payload.options.size());
            for (BallOption option : payload.options) {
                buffer.method_10812(option.ballId());
                buffer.method_10804(option.count());
                buffer.method_52940(option.captureProbability());
                buffer.method_52964(option.guaranteed());
            }
        }
    };

    public static BallMenuPayload success(List<BallOption> options) {
        // The caller's list is copied, so later changes to it do not reach the payload.
        return new BallMenuPayload(true, "", List.copyOf(options));
    }

    public static BallMenuPayload failure(String errorKey) {
        // A failure carries no options, only the key.
        return new BallMenuPayload(false, errorKey, List.of());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
