// Stand-in for Minecraft's PlayerEntity (class_1657): an inventory, creative mode and messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661();
    public boolean creative;
    /** What the player was shown, action-bar messages marked as such. */
    public final List<String> messages = new ArrayList<>();

    public class_1657(class_3218 world) {
        super(world, 0.6F, 1.8F);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_7337() {
        return creative;
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        messages.add((actionBar ? "[action bar] " : "") + message.getString());
    }
}
