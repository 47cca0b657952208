// Stand-in for Cobblemon's ParalysisStatus.
package com.cobblemon.mod.common.pokemon.status.statuses.persistent;

public class ParalysisStatus {
}
