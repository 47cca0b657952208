// Stand-in for Cobblemon's battle option tile: its place, texture and text, and the action a click runs.
package com.cobblemon.mod.common.client.gui.battle.widgets;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class BattleOptionTile {
    private final BattleGUI battleGUI;
    private final int x;
    private final int y;
    private final class_2960 resource;
    private final class_2561 text;
    private final Function0<Unit> onClick;

    public BattleOptionTile(BattleGUI battleGUI, int x, int y, class_2960 resource, class_2561 text,
                            Function0<Unit> onClick) {
        this.battleGUI = battleGUI;
        this.x = x;
        this.y = y;
        this.resource = resource;
        this.text = text;
        this.onClick = onClick;
    }

    public BattleGUI getBattleGUI() {
        return battleGUI;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public class_2960 getResource() {
        return resource;
    }

    public class_2561 getText() {
        return text;
    }

    /** A left click on the tile runs its action. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        onClick.invoke();
        return true;
    }
}
