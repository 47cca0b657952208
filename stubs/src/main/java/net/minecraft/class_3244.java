// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): the one in-process connection between
// the server's player and the client, as in single player.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public final class_3222 field_14140;
    public final MinecraftServer server;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
        player.field_13987 = this;
        class_310.method_1551().connection = this;
    }
}
