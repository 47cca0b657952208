// Stand-in for Minecraft's Item (class_1792): a name and a rarity.
package net.minecraft;

public class class_1792 {
    private final class_2561 name;
    private final class_1814 rarity;

    public class_1792(class_2561 name, class_1814 rarity) {
        this.name = name;
        this.rarity = rarity;
    }

    public class_2561 getName() {
        return name;
    }

    public class_1814 getRarity() {
        return rarity;
    }
}
