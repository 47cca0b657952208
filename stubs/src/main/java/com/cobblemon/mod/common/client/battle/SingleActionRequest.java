// Stand-in for Cobblemon's SingleActionRequest: the action request that the general action tiles answer.
package com.cobblemon.mod.common.client.battle;

public class SingleActionRequest {
}
