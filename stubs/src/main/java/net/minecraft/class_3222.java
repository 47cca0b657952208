// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player with its connection while it is online.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;

    public class_3222(class_3218 world) {
        super(world);
    }
}
