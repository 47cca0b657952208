// Stand-in for Minecraft's Screen (class_437): title, size, client and font after init, and its buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37067() {
        children.clear();
    }

    protected <T extends class_4185> T method_37063(T button) {
        children.add(button);
        return button;
    }

    public List<class_4185> method_25396() {
        return List.copyOf(children);
    }

    /**
     * Only buttons are drawn, with none of the background that Minecraft's screen renders first.
     */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float deltaTicks) {
        for (class_4185 button : method_25396()) {
            button.method_25394(graphics, mouseX, mouseY, deltaTicks);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
