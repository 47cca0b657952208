// Stand-in for Cobblemon's entity types: the empty Poké Ball's, by its id.
package com.cobblemon.mod.common;

import net.minecraft.class_2960;

public final class CobblemonEntities {
    public static final class_2960 EMPTY_POKEBALL = class_2960.method_60655("cobblemon", "empty_pokeball");

    private CobblemonEntities() {
    }
}
