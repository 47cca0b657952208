// Stand-in for Minecraft's Inventory (class_1263): a fixed number of item slots.
package net.minecraft;

import java.util.Arrays;

public class class_1263 {
    public final class_1799[] slots;

    public class_1263(int size) {
        slots = new class_1799[size];
        Arrays.fill(slots, class_1799.field_8037);
    }
}
