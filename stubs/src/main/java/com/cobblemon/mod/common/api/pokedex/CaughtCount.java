// Stand-in for Cobblemon's CaughtCount: the Pokédex value that counts the species caught.
package com.cobblemon.mod.common.api.pokedex;

public final class CaughtCount {
    public static final CaughtCount INSTANCE = new CaughtCount();

    private CaughtCount() {
    }
}
