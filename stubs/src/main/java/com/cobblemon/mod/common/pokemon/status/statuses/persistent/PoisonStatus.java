// Stand-in for Cobblemon's PoisonStatus.
package com.cobblemon.mod.common.pokemon.status.statuses.persistent;

public class PoisonStatus {
}
