// Stand-in for Sophisticated Backpacks' PlayerInventoryProvider: hands each backpack in a player's
// inventory to a consumer, until the consumer answers true.
package net.p3pp3rf1y.sophisticatedbackpacks.util;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

public final class PlayerInventoryProvider {
    private static final PlayerInventoryProvider INSTANCE = new PlayerInventoryProvider();

    private PlayerInventoryProvider() {
    }

    public static PlayerInventoryProvider get() {
        return INSTANCE;
    }

    public void runOnBackpacks(class_1657 player, BackpackInventorySlotConsumer consumer) {
        // Only the main inventory is searched, while the mod also visits other handlers such as
        // armor and offhand.
        class_1799[] slots = player.method_31548().slots;
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot].method_7909() == BackpackWrapper.BACKPACK && consumer.accept(slots[slot], "main", "", slot)) {
                return;
            }
        }
    }

    public interface BackpackInventorySlotConsumer {
        boolean accept(class_1799 backpack, String inventoryHandlerName, String identifier, int slot);
    }
}
