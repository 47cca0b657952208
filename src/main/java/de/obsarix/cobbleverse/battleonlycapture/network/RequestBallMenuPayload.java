/*
 * Client-to-server request for a ball menu that carries no data. Its codec is built by
 * method_56431 from the shared INSTANCE, and the server answers it with a BallMenuPayload.
 */
package de.obsarix.cobbleverse.battleonlycapture.network;

import de.obsarix.cobbleverse.battleonlycapture.BattleOnlyCapture;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RequestBallMenuPayload() implements class_8710 {
    public static final RequestBallMenuPayload INSTANCE = new RequestBallMenuPayload();
    public static final class_8710.class_9154<RequestBallMenuPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655(BattleOnlyCapture.MOD_ID, "request_ball_menu"));
    public static final class_9139<class_9129, RequestBallMenuPayload> CODEC = class_9139.method_56431(INSTANCE);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
