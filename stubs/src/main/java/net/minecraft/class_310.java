// Stand-in for Minecraft's MinecraftClient (class_310): the current screen, opened at a 427 x 240 scaled
// window, and the connection to the in-process server. Tasks run at once on the calling thread.
package net.minecraft;

import java.util.concurrent.Executor;

public class class_310 implements Executor {
    private static final class_310 INSTANCE = new class_310();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public class_3244 connection;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 427, 240);
        }
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
