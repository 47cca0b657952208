// Stand-in for Minecraft's Text (class_2561): literal or translatable content, appended siblings and a
// colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
    private final Object content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    private class_2561(Object content) {
        this.content = content;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal);
    }

    public static class_2561 method_43471(String key) {
        return method_43469(key);
    }

    public static class_2561 method_43469(String key, Object... arguments) {
        return new class_2561(new class_2588(key, arguments));
    }

    public Object method_10851() {
        return content;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public String getString() {
        return render(false);
    }

    /** The text with each colour's section-sign code before the part it colours, as it is drawn. */
    public String render(boolean colours) {
        StringBuilder text = new StringBuilder(colours && formatting != null ? formatting.toString() : "");
        text.append(content);
        siblings.forEach(sibling -> text.append(sibling.render(colours)));
        return text.toString();
    }
}
