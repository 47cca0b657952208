/*
 * Collects the item storages of the backpacks a player carries when the Sophisticated Backpacks
 * mod is loaded, naming that mod's classes only as strings and reaching them through reflection.
 * The provider's runOnBackpacks is handed a dynamic proxy of the mod's slot-consumer interface.
 * The proxy turns each backpack stack into a wrapper and keeps that wrapper's inventory handler
 * when it is a Storage. Any reflective or runtime failure yields an empty list and a single
 * warning.
 */
package de.obsarix.cobbleverse.battleonlycapture.compat;

import de.obsarix.cobbleverse.battleonlycapture.BattleOnlyCapture;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Optional Sophisticated Backpacks integration, accessed through reflection.
 */
public final class SophisticatedBackpacksCompat {
    /**
     * Uses the main mod's id, so warnings from this class appear under that mod's logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(BattleOnlyCapture.MOD_ID);
    private static final String MOD_ID = "sophisticatedbackpacks";
    private static final String PROVIDER_CLASS =
            "net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryProvider";
    private static final String CONSUMER_CLASS = PROVIDER_CLASS + "$BackpackInventorySlotConsumer";
    private static final String WRAPPER_CLASS =
            "net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper";
    /**
     * Static and shared by every call: it is set on the first failure, so later failures stay
     * silent for the life of the class.
     */
    private static boolean warningLogged;

    private SophisticatedBackpacksCompat() {
    }

    /**
     * Returns an unmodifiable list, empty when the mod is absent or any step fails. Its order is
     * the order in which accept was called.
     */
    public static List<Storage<ItemVariant>> findAccessibleStorages(class_3222 player) {
        if (!FabricLoader.getInstance().isModLoaded(MOD_ID)) {
            return List.of();
        }

        // The proxy lambda captures this list and fills it while runOnBackpacks runs, so the list
        // must exist before the proxy is built.
        List<Storage<ItemVariant>> storages = new ArrayList<>();
        try {
            ClassLoader classLoader = SophisticatedBackpacksCompat.class.getClassLoader();
            // Passing true runs each class's static initializers here. A missing class or a
            // failing initializer surfaces as a ReflectiveOperationException or LinkageError and
            // is handled by the catch below.
            Class<?> providerType = Class.forName(PROVIDER_CLASS, true, classLoader);
            Class<?> consumerType = Class.forName(CONSUMER_CLASS, true, classLoader);
            Class<?> wrapperType = Class.forName(WRAPPER_CLASS, true, classLoader);
            // Looked up once and reused for every backpack the proxy receives.
            Method fromStack = wrapperType.getMethod("fromStack", class_1799.class);

            // Invoked with a null receiver, so get must be a static method.
            Object provider = providerType.getMethod("get").invoke(null);
            // The proxy is defined in the consumer interface's own class loader so that the
            // interface is visible to it.
            Object consumer = Proxy.newProxyInstance(
                    consumerType.getClassLoader(),
                    new Class<?>[]{consumerType},
                    (proxy, method, arguments) -> {
                        // accept is recognised only by its name, four arguments and a class_1799
                        // first argument. The other three arguments are ignored.
                        if ("accept".equals(method.getName())
                                && arguments != null
                                && arguments.length == 4
                                && arguments[0] instanceof class_1799 backpack) {
                            Object wrapper = fromStack.invoke(null, backpack);
                            Object inventoryHandler = wrapper.getClass()
                                    .getMethod("getInventoryHandler")
                                    .invoke(wrapper);
                            // Handlers that are not a Storage are skipped without notice. The
                            // unchecked cast assumes they hold ItemVariant.
                            if (inventoryHandler instanceof Storage<?> storage) {
                                @SuppressWarnings("unchecked")
                                Storage<ItemVariant> itemStorage = (Storage<ItemVariant>) storage;
                                storages.add(itemStorage);
                            }
                            return false;
                        }
                        // Object methods get identity-based answers, so the proxy can be printed,
                        // hashed or compared without failing. Any other interface method returns
                        // false.
                        return switch (method.getName()) {
                            case "toString" -> "BattleOnlyCaptureBackpackConsumer";
                            case "hashCode" -> System.identityHashCode(proxy);
                            case "equals" -> arguments != null
                                    && arguments.length == 1
                                    && proxy == arguments[0];
                            default -> false;
                        };
                    });
            // Storages are copied right after this call returns, so only backpacks passed to
            // accept before then are included.
            Method runOnBackpacks = providerType.getMethod("runOnBackpacks", class_1657.class, consumerType);
            runOnBackpacks.invoke(provider, player, consumer);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            if (!warningLogged) {
                warningLogged = true;
                LOGGER.warn("Could not access Sophisticated Backpacks inventories; using the player inventory only.",
                        exception);
            }
            return List.of();
        }

        // No null entries can be present, because only handlers that passed the instanceof check
        // were added.
        return List.copyOf(storages);
    }
}
