// Stand-in for Cobblemon's PokeBallItem: the item of one kind of ball.
package com.cobblemon.mod.common.item;

import com.cobblemon.mod.common.pokeball.PokeBall;

import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2561;

public class PokeBallItem extends class_1792 {
    private final PokeBall pokeBall;

    public PokeBallItem(PokeBall pokeBall, class_2561 name, class_1814 rarity) {
        super(name, rarity);
        this.pokeBall = pokeBall;
    }

    public PokeBall getPokeBall() {
        return pokeBall;
    }
}
