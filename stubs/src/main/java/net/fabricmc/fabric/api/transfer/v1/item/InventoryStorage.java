// Stand-in for Fabric API's InventoryStorage: a view of an inventory's slots. Extraction takes from the
// first matching slots; the transaction puts the stacks back when it is not committed.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1263;
import net.minecraft.class_1799;

/**
 * Reads and replaces entries of the inventory's slot array directly, and nonEmptyViews returns
 * snapshots taken at the call, where Fabric API's slot views follow later changes to the stack.
 */
public final class InventoryStorage implements Storage<ItemVariant> {
    private final class_1263 inventory;

    private InventoryStorage(class_1263 inventory) {
        this.inventory = inventory;
    }

    /** The side, a Direction in Minecraft, makes no difference here. */
    public static InventoryStorage of(class_1263 inventory, Object side) {
        return new InventoryStorage(inventory);
    }

    @Override
    public Iterable<StorageView<ItemVariant>> nonEmptyViews() {
        List<StorageView<ItemVariant>> views = new ArrayList<>();
        for (class_1799 stack : inventory.slots) {
            if (!stack.method_7960()) {
                views.add(new SlotView(ItemVariant.of(stack), stack.method_7947()));
            }
        }
        return views;
    }

    @Override
    public long extract(ItemVariant resource, long maxAmount, Transaction transaction) {
        long extracted = 0L;
        // A negative maxAmount skips the loop and gives 0 here, where Fabric API throws for it.
        for (int slot = 0; slot < inventory.slots.length && extracted < maxAmount; slot++) {
            class_1799 stack = inventory.slots[slot];
            if (stack.method_7960() || !resource.equals(ItemVariant.of(stack))) {
                continue;
            }
            int taken = (int) Math.min(stack.method_7947(), maxAmount - extracted);
            int index = slot;
            inventory.slots[slot] = taken == stack.method_7947()
                    ? class_1799.field_8037 : new class_1799(stack.method_7909(), stack.method_7947() - taken);
            transaction.onAbort(() -> inventory.slots[index] = stack);
            extracted += taken;
        }
        return extracted;
    }

    private record SlotView(ItemVariant getResource, long getAmount) implements StorageView<ItemVariant> {
    }
}
