// Stand-in for Minecraft's PlayerInventory (class_1661): the player's 36 main slots.
package net.minecraft;

public class class_1661 extends class_1263 {
    public class_1661() {
        super(36);
    }
}
