// Stand-in for Cobblemon's BurnStatus.
package com.cobblemon.mod.common.pokemon.status.statuses.persistent;

public class BurnStatus {
}
