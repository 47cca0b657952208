// Stand-in for Cobblemon's FrozenStatus.
package com.cobblemon.mod.common.pokemon.status.statuses.persistent;

public class FrozenStatus {
}
