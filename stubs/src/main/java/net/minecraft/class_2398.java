// Stand-in for Minecraft's ParticleTypes (class_2398): the two particle types the mod plays, by field name.
package net.minecraft;

public final class class_2398 {
    public static final String field_11203 = "particle field_11203";
    public static final String field_11207 = "particle field_11207";

    private class_2398() {
    }
}
