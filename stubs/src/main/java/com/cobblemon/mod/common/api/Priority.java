// Stand-in for Cobblemon's event priority: subscribers run in this order.
package com.cobblemon.mod.common.api;

public enum Priority {
    HIGHEST,
    LOWEST
}
