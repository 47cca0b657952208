// Stand-in for Cobblemon's PokeBall: a kind of ball with its id, catch rate modifier, throw power and item.
package com.cobblemon.mod.common.pokeball;

import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.item.PokeBallItem;

import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class PokeBall {
    private final class_2960 name;
    private final CatchRateModifier catchRateModifier;
    private final PokeBallItem item;

    public PokeBall(class_2960 name, String displayName, CatchRateModifier catchRateModifier, class_1814 rarity) {
        this.name = name;
        this.catchRateModifier = catchRateModifier;
        this.item = new PokeBallItem(this, class_2561.method_43470(displayName), rarity);
    }

    public class_2960 getName() {
        return name;
    }

    public CatchRateModifier getCatchRateModifier() {
        return catchRateModifier;
    }

    /**
     * This stub gives every ball a throw power of 1.25, unlike Cobblemon's PokeBall, which holds a
     * throw power of its own for each ball.
     */
    public float getThrowPower() {
        return 1.25F;
    }

    public class_1799 stack(int count) {
        return new class_1799(item, count);
    }
}
