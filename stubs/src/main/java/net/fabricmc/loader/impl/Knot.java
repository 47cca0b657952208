// Stand-in for Fabric Loader's launcher: weaves the mods' mixin configs with the real Mixin library on the
// CLIENT side, loads the game's and the mods' classes through its own class loader, which passes their
// bytes through the Mixin transformer, and calls the main, then the client entrypoints.
// Start: java net.fabricmc.loader.impl.Knot <main class> [arguments]; the main class is loaded the same way.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * Expects Mixin's active service to be Service below: boot casts it to reach the transformer
 * factory and relies on Service.wire having stored the phase consumer during MixinBootstrap.init,
 * so the mixin configs are added before the DEFAULT phase is entered. Names under a SHARED prefix
 * skip transformation and come from the parent, so mixins apply only to other classes. Unlike
 * Fabric Loader, which takes the side from how it was launched and runs entrypoints from hooks in
 * the game's own startup, this always weaves for the client and runs all main, then all client
 * entrypoints before boot first returns.
 */
public final class Knot {
    /** Loaded by the JVM's own class loader and shared with the game: the JDK, the libraries and the loader. */
    private static final List<String> SHARED = List.of("java.", "javax.", "jdk.", "sun.", "kotlin.", "com.google.",
            "org.objectweb.", "org.spongepowered.", "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
            "net.fabricmc.api.", "net.fabricmc.loader.");
    private static final ClassLoader PARENT = Knot.class.getClassLoader();
    private static GameClassLoader loader;
    private static IConsumer<MixinEnvironment.Phase> phases;

    private Knot() {
    }

    public static void main(String[] arguments) throws Throwable {
        Thread.currentThread().setContextClassLoader(boot());
        Class.forName(arguments[0], true, loader).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(arguments, 1, arguments.length));
    }

    /** Boots once and returns the class loader that the game and the mods live in. */
    public static synchronized ClassLoader boot() throws ReflectiveOperationException {
        if (loader != null) {
            return loader;
        }
        Collection<JsonObject> mods = FabricLoader.getInstance().getAllMods();
        MixinBootstrap.init();
        for (JsonObject mod : mods) {
            if (mod.has("mixins")) {
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        phases.accept(MixinEnvironment.Phase.DEFAULT);
        loader = new GameClassLoader(((Service) org.spongepowered.asm.service.MixinService.getService())
                .transformerFactory().createTransformer());

        for (String entrypoint : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(entrypoint)) {
                    continue;
                }
                // Each entry must be a plain class-name string for a class with a public
                // no-argument constructor; Fabric Loader also accepts Class::member references and
                // objects naming a language adapter, and an object entry fails here in
                // getAsString.
                for (JsonElement name : entrypoints.getAsJsonArray(entrypoint)) {
                    Object instance = Class.forName(name.getAsString(), true, loader).getConstructor().newInstance();
                    if (instance instanceof ModInitializer initializer) {
                        initializer.onInitialize();
                    } else {
                        ((ClientModInitializer) instance).onInitializeClient();
                    }
                }
            }
        }
        return loader;
    }

    private static byte[] classBytes(String name) throws IOException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static final class GameClassLoader extends ClassLoader {
        private final IMixinTransformer transformer;

        GameClassLoader(IMixinTransformer transformer) {
            super("knot", PARENT);
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (SHARED.stream().anyMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> type = findLoadedClass(name);
                if (type == null) {
                    byte[] bytes;
                    try {
                        bytes = classBytes(name);
                    } catch (IOException exception) {
                        throw new ClassNotFoundException(name, exception);
                    }
                    if (bytes == null) {
                        throw new ClassNotFoundException(name);
                    }
                    bytes = transformer.transformClassBytes(name, name, bytes);
                    type = defineClass(name, bytes, 0, bytes.length);
                }
                if (resolve) {
                    resolveClass(type);
                }
                return type;
            }
        }
    }

    /** The Mixin service: class and bytecode provider, global properties, console logging. */
    public static final class Service extends MixinServiceAbstract
            implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
        private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

        IMixinTransformerFactory transformerFactory() {
            return getInternal(IMixinTransformerFactory.class);
        }

        @Override
        public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
            super.wire(phase, phaseConsumer);
            phases = phaseConsumer;
        }

        @Override
        public String getName() {
            return "Knot";
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public IClassProvider getClassProvider() {
            return this;
        }

        @Override
        public IClassBytecodeProvider getBytecodeProvider() {
            return this;
        }

        @Override
        public ITransformerProvider getTransformerProvider() {
            return null;
        }

        @Override
        public IClassTracker getClassTracker() {
            return null;
        }

        @Override
        public IMixinAuditTrail getAuditTrail() {
            return null;
        }

        @Override
        public Collection<String> getPlatformAgents() {
            return List.of();
        }

        @Override
        public IContainerHandle getPrimaryContainer() {
            return new ContainerHandleVirtual(getName());
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            return PARENT.getResourceAsStream(name);
        }

        @Override
        protected ILogger createLogger(String name) {
            return new LoggerAdapterConsole(name);
        }

        @Override
        public URL[] getClassPath() {
            return new URL[0];
        }

        @Override
        public Class<?> findClass(String name) throws ClassNotFoundException {
            return findClass(name, true);
        }

        @Override
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, loader != null ? loader : PARENT);
        }

        @Override
        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, PARENT);
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
            return getClassNode(name, true);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
            return getClassNode(name, runTransformers, 0);
        }

        /**
         * runTransformers is ignored here: the node always comes from the untransformed class file
         * that the parent loader finds.
         */
        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
                throws ClassNotFoundException, IOException {
            byte[] bytes = classBytes(name);
            if (bytes == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, readerFlags);
            return node;
        }

        @Override
        public IPropertyKey resolveKey(String name) {
            return new Key(name);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key) {
            return (T) PROPERTIES.get(key);
        }

        @Override
        public void setProperty(IPropertyKey key, Object value) {
            PROPERTIES.put(key, value);
        }

        @Override
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return PROPERTIES.containsKey(key) ? getProperty(key) : defaultValue;
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = PROPERTIES.get(key);
            return value != null ? value.toString() : defaultValue;
        }

        private record Key(String name) implements IPropertyKey {
        }
    }
}
