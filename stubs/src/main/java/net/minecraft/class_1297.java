// Stand-in for Minecraft's Entity (class_1297): a world, a UUID, a position and size, and the removed flag.
package net.minecraft;

import java.util.UUID;

/**
 * Keeps a random UUID, a fixed size and a position vector that is replaced whole.
 */
public class class_1297 {
    private final class_3218 world;
    private final UUID uuid = UUID.randomUUID();
    private final float width;
    private final float height;
    private class_243 position = new class_243(0.0D, 0.0D, 0.0D);
    private boolean removed;

    public class_1297(class_3218 world, float width, float height) {
        this.world = world;
        this.width = width;
        this.height = height;
    }

    public class_3218 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_19538() {
        return position;
    }

    public void method_33574(class_243 position) {
        this.position = position;
    }

    public double method_23317() {
        return position.field_1352;
    }

    public double method_23318() {
        return position.field_1351;
    }

    public double method_23321() {
        return position.field_1350;
    }

    public float method_17681() {
        return width;
    }

    public float method_17682() {
        return height;
    }

    /** The block the entity stands in; block positions are whole-number vectors here. */
    public class_243 method_24515() {
        return new class_243(Math.floor(method_23317()), Math.floor(method_23318()), Math.floor(method_23321()));
    }

    /**
     * Always 0.85 of the height, so a 1.8-high player's eyes sit 1.53 up, where Minecraft puts a
     * standing player's at 1.62.
     */
    public class_243 method_33571() {
        return position.method_1031(0.0D, height * 0.85D, 0.0D);
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
        world.entities.remove(uuid, this);
    }
}
