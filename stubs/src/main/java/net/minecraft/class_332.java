// Stand-in for Minecraft's DrawContext (class_332): records what is drawn, one line each, colours of text
// parts as section-sign codes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        drawn.add(String.format("text %d,%d #%06X %s", centerX, y, color & 0xFFFFFF, text.render(true)));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add(String.format("item %d,%d %s", x, y, stack.method_7964().getString()));
    }
}
