// Stand-in for Cobblemon's general action selection: the Fight, Switch, Capture and Run tiles, whose own
// click actions do nothing here.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class BattleGeneralActionSelection {
    private final List<BattleOptionTile> tiles = new ArrayList<>();

    public BattleGeneralActionSelection(BattleGUI battleGUI, SingleActionRequest request) {
        List<String> actions = List.of("fight", "switch", "capture", "run");
        for (int index = 0; index < actions.size(); index++) {
            tiles.add(new BattleOptionTile(battleGUI, 12 + index % 2 * 100, 180 + index / 2 * 26,
                    class_2960.method_60655("cobblemon", "textures/gui/battle/battle_menu_" + actions.get(index) + ".png"),
                    class_2561.method_43471("cobblemon.battle.ui." + actions.get(index)), () -> Unit.INSTANCE));
        }
    }

    public List<BattleOptionTile> getTiles() {
        return tiles;
    }
}
