// Stand-in for Cobblemon's EntityBackedBattleActor: an actor standing for an entity in the world.
package com.cobblemon.mod.common.api.battles.model.actor;

import net.minecraft.class_1297;

public interface EntityBackedBattleActor<T extends class_1297> {
    T getEntity();
}
