// Stand-in for Minecraft's ButtonWidget (class_4185), its Builder (class_7840) and PressAction
// (class_4241). A press does nothing while the button is inactive.
package net.minecraft;

public class class_4185 {
    public boolean field_22763 = true;
    private final class_2561 message;
    private final class_4241 action;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private class_4185(class_7840 builder) {
        message = builder.message;
        action = builder.action;
        x = builder.x;
        y = builder.y;
        width = builder.width;
        height = builder.height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 action) {
        return new class_7840(message, action);
    }

    public class_2561 method_25369() {
        return message;
    }

    /**
     * Minecraft runs the action here whatever the active flag and checks that flag only on clicks,
     * while this stub checks it here.
     */
    public void method_25306() {
        if (field_22763) {
            action.onPress(this);
        }
    }

    /** Draws the message centred on the button, grey while inactive. */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float deltaTicks) {
        // Only the label is drawn, with none of the button sprite that Minecraft draws.
        graphics.method_27534(null, message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 action;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 action) {
            this.message = message;
            this.action = action;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
