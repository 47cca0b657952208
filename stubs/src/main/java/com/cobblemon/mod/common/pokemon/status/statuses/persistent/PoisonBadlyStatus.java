// Stand-in for Cobblemon's PoisonBadlyStatus.
package com.cobblemon.mod.common.pokemon.status.statuses.persistent;

public class PoisonBadlyStatus {
}
