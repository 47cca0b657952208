/*
 * Server-to-client reply to a throw request, made of a success flag and an error key. These are
 * written as a boolean and then a string, and read back in that order. success pairs true with an
 * empty key, while failure carries whatever key its caller passes.
 */
package de.obsarix.cobbleverse.battleonlycapture.network;

import de.obsarix.cobbleverse.battleonlycapture.BattleOnlyCapture;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ThrowResultPayload(boolean successful, String errorKey) implements class_8710 {
    public static final class_8710.class_9154<ThrowResultPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655(BattleOnlyCapture.MOD_ID, "throw_result"));
    public static final class_9139<class_9129, ThrowResultPayload> CODEC = new class_9139<>() {
        @Override
        public ThrowResultPayload decode(class_9129 buffer) {
            // Java evaluates constructor arguments left to right, so readBoolean consumes the flag
            // before method_19772 reads the key, matching the write order.
            return new ThrowResultPayload(buffer.readBoolean(), buffer.method_19772());
        }

        @Override
        public void encode(class_9129 buffer, ThrowResultPayload payload) {
            buffer.method_52964(payload.successful);
            buffer.method_10814(payload.errorKey);
        }
    };

    public static ThrowResultPayload success() {
        return new ThrowResultPayload(true, "");
    }

    public static ThrowResultPayload failure(String errorKey) {
        return new ThrowResultPayload(false, errorKey);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
