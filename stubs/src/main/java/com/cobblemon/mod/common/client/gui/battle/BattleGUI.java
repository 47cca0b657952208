// Stand-in for Cobblemon's battle screen.
package com.cobblemon.mod.common.client.gui.battle;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class BattleGUI extends class_437 {
    public BattleGUI() {
        super(class_2561.method_43470("Battle"));
    }
}
