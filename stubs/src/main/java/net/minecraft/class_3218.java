// Stand-in for Minecraft's ServerWorld (class_3218): the entities in it, and the particles and sounds
// played, as text.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class class_3218 {
    public final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    public final List<String> effects = new ArrayList<>();

    /** Refuses an entity already in the world, as a duplicate. */
    public boolean method_8649(class_1297 entity) {
        return entities.putIfAbsent(entity.method_5667(), entity) == null;
    }

    public void method_14199(String particle, double x, double y, double z, int count, double deltaX,
                             double deltaY, double deltaZ, double speed) {
        effects.add(String.format(Locale.ROOT, "%s x%d at (%.2f, %.2f, %.2f) spread (%.3f, %.3f, %.3f) speed %.3f",
                particle, count, x, y, z, deltaX, deltaY, deltaZ, speed));
    }

    public void method_8396(class_1657 except, class_243 position, class_2960 sound, class_3419 category,
                            float volume, float pitch) {
        effects.add(String.format(Locale.ROOT, "sound %s (%s) at %s volume %.2f pitch %.2f",
                sound, category, position, volume, pitch));
    }
}
