// Stand-in for Minecraft's ItemStack (class_1799): an item and a count. Storages replace stacks rather
// than change them.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /** The empty stack has an empty name. */
    public class_2561 method_7964() {
        return item == null ? class_2561.method_43470("") : item.getName();
    }

    public class_1814 method_7932() {
        return item == null ? class_1814.field_8906 : item.getRarity();
    }
}
