// Stand-in for Cobblemon's sounds: the one the mod plays, by its id.
package com.cobblemon.mod.common;

import net.minecraft.class_2960;

public final class CobblemonSounds {
    public static final class_2960 POKE_BALL_RECALL = class_2960.method_60655("cobblemon", "poke_ball.recall");

    private CobblemonSounds() {
    }
}
