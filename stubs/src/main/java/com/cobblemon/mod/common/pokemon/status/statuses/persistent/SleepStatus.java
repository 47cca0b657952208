// Stand-in for Cobblemon's SleepStatus.
package com.cobblemon.mod.common.pokemon.status.statuses.persistent;

public class SleepStatus {
}
