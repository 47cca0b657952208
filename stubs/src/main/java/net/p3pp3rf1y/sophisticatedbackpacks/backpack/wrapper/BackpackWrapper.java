// Stand-in for Sophisticated Backpacks' BackpackWrapper: the contents of one backpack stack, as a storage.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2561;

public final class BackpackWrapper {
    public static final class_1792 BACKPACK = new class_1792(class_2561.method_43470("Backpack"), class_1814.field_8906);
    private static final Map<class_1799, BackpackWrapper> WRAPPERS = new WeakHashMap<>();
    /**
     * There are always 27 slots here, while the mod sizes a backpack by its tier.
     */
    public final class_1263 contents = new class_1263(27);

    private BackpackWrapper() {
    }

    public static synchronized BackpackWrapper fromStack(class_1799 backpack) {
        return WRAPPERS.computeIfAbsent(backpack, stack -> new BackpackWrapper());
    }

    public Storage<ItemVariant> getInventoryHandler() {
        return InventoryStorage.of(contents, null);
    }
}
