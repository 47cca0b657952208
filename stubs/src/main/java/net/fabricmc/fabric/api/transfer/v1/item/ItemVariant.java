// Stand-in for Fabric API's ItemVariant: an item without a count.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public record ItemVariant(class_1792 item) {
    public static ItemVariant of(class_1799 stack) {
        return new ItemVariant(stack.method_7909());
    }

    public class_1799 toStack() {
        return new class_1799(item, 1);
    }
}
