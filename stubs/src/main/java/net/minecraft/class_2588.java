// Stand-in for Minecraft's TranslatableTextContent (class_2588): a key resolved through every
// assets/*/lang/en_us.json on the class path, with %s arguments.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolves its key against one table merged from the en_us.json files on first use, and toString
 * returns that formatted text, where Minecraft's gives a debug form naming the key and arguments.
 */
public final class class_2588 {
    private static Map<String, String> english;
    private final String key;
    private final Object[] arguments;

    class_2588(String key, Object[] arguments) {
        this.key = key;
        this.arguments = arguments;
    }

    public String method_11022() {
        return key;
    }

    /** The English text, or the key itself when no language file has it. */
    @Override
    public String toString() {
        Object[] values = Arrays.stream(arguments)
                .map(argument -> argument instanceof class_2561 text ? text.getString() : argument).toArray();
        // String.format takes any Java format code, where Minecraft fills only %s, %n$s and %%
        // slots.
        return String.format(english().getOrDefault(key, key), values);
    }

    private static synchronized Map<String, String> english() {
        if (english == null) {
            english = new HashMap<>();
            try {
                for (URL url : Collections.list(class_2588.class.getClassLoader().getResources("assets"))) {
                    String location = url.toString();
                    Path assets = location.startsWith("jar:")
                            ? FileSystems.newFileSystem(Path.of(URI.create(location.substring(4, location.indexOf("!/")))))
                                    .getPath("assets")
                            : Path.of(URI.create(location));
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
                        for (Path namespace : namespaces) {
                            Path file = namespace.resolve("lang/en_us.json");
                            if (Files.exists(file)) {
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                            .forEach(entry -> english.put(entry.getKey(), entry.getValue().getAsString()));
                                }
                            }
                        }
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return english;
    }
}
