/*
 * Server-side handlers for the capture menu. createMenu lists each ball type the player holds,
 * with its count and estimated chance; throwBall spawns one chosen ball aimed at the battle's wild
 * target. Both start with BattleTargetResolver.resolve and return its error key on failure. Balls
 * come from the player's inventory storage plus any backpack storages from
 * SophisticatedBackpacksCompat. In survival, one ball is extracted inside a Fabric transaction
 * that commits only after the world accepts the entity. After any successful spawn the throw is
 * registered with ActiveThrowTracker.
 */
package de.obsarix.cobbleverse.battleonlycapture.capture;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;

import de.obsarix.cobbleverse.battleonlycapture.compat.SophisticatedBackpacksCompat;
import de.obsarix.cobbleverse.battleonlycapture.network.BallMenuPayload;
import de.obsarix.cobbleverse.battleonlycapture.network.BallOption;
import de.obsarix.cobbleverse.battleonlycapture.network.ThrowResultPayload;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Builds the ball menu from inventory and backpacks, and throws the chosen ball at the battle target. */
public final class CaptureMenuService {
    private CaptureMenuService() {
    }

    public static BallMenuPayload createMenu(class_3222 player) {
        BattleTargetResolver.Resolution resolution = BattleTargetResolver.resolve(player);
        if (!resolution.successful()) {
            return BallMenuPayload.failure(resolution.errorKey());
        }

        // Insertion-ordered, so menu entries follow storage order: inventory first, then
        // backpacks.
        Map<class_2960, BallInventoryEntry> inventory = collectPokeBalls(player);

        List<BallOption> options = new ArrayList<>(inventory.size());
        for (BallInventoryEntry entry : inventory.values()) {
            Optional<CaptureProbabilityCalculator.Calculation> calculation =
                    CaptureProbabilityCalculator.calculate(player, entry.pokeBall(), resolution.target().pokemon());
            options.add(new BallOption(
                    entry.pokeBall().getName(),
                    entry.count(),
                    calculation.map(CaptureProbabilityCalculator.Calculation::probability).orElse(Double.NaN),
                    calculation.map(CaptureProbabilityCalculator.Calculation::guaranteed).orElse(false)));
        }
        return BallMenuPayload.success(options);
    }

    public static ThrowResultPayload throwBall(class_3222 player, class_2960 ballId) {
        BattleTargetResolver.Resolution resolution = BattleTargetResolver.resolve(player);
        if (!resolution.successful()) {
            return ThrowResultPayload.failure(resolution.errorKey());
        }
        // Checked after resolve, so battle and turn errors take precedence over throw_in_progress.
        if (ActiveThrowTracker.hasActiveThrow(player)) {
            return ThrowResultPayload.failure("error.battle_only_capture.throw_in_progress");
        }

        List<BallStorageSource> sources = findPokeBallSources(player, ballId);
        if (sources.isEmpty()) {
            return ThrowResultPayload.failure("error.battle_only_capture.no_ball");
        }

        PokemonEntity target = resolution.target().pokemon();
        // Every source matches ballId, so the first one's PokeBall stands for all of them.
        PokeBall pokeBall = sources.getFirst().pokeBall();
        // Built once and reused for every source attempt below.
        EmptyPokeBallEntity projectile = createAimedProjectile(player, target, pokeBall);
        if (player.method_7337()) {
            // Creative throws spawn the ball without consuming a stack.
            if (!player.method_37908().method_8649(projectile)) {
                // No ball is consumed here, so a failed spawn costs nothing.
                return ThrowResultPayload.failure("error.battle_only_capture.unknown");
            }
            ActiveThrowTracker.track(player, projectile);
            return ThrowResultPayload.success();
        }

        // Sources are tried in order. If a source extracts anything other than 1, it is skipped
        // and its transaction closes uncommitted, so nothing is taken from it.
        for (BallStorageSource source : sources) {
            // Spawn the projectile before committing the extraction, so the ball is
            // only consumed if the world accepted the entity.
            try (Transaction transaction = Transaction.openOuter()) {
                long extracted = source.storage().extract(source.variant(), 1L, transaction);
                if (extracted != 1L) {
                    continue;
                }
                if (!player.method_37908().method_8649(projectile)) {
                    // Returning before commit aborts the transaction when the try block closes, so
                    // the extracted ball is put back.
                    return ThrowResultPayload.failure("error.battle_only_capture.unknown");
                }
                transaction.commit();
                ActiveThrowTracker.track(player, projectile);
                return ThrowResultPayload.success();
            }
        }

        // Reached when every source refused extraction, for example when stacks changed after they
        // were collected.
        return ThrowResultPayload.failure("error.battle_only_capture.no_ball");
    }

    private static EmptyPokeBallEntity createAimedProjectile(class_3222 player, PokemonEntity target,
                                                              PokeBall pokeBall) {
        EmptyPokeBallEntity projectile = new EmptyPokeBallEntity(
                pokeBall, player.method_37908(), player, CobblemonEntities.EMPTY_POKEBALL);

        // The aim point is 55% of the target's method_17682 above method_19538. The direction is
        // the unit vector from the player's method_33571 to that point.
        class_243 destination = target.method_19538().method_1031(0.0D, target.method_17682() * 0.55D, 0.0D);
        class_243 direction = destination.method_1020(player.method_33571()).method_1029();
        // A minimum gap of 1.25 applies. A method_17681 of 0.6 gives 0.3 + 0.75 = 1.05, which is
        // raised to 1.25; a width of 2.0 gives 1.75.
        double approachDistance = Math.max(1.25D, target.method_17681() * 0.5D + 0.75D);

        // Start the ball a short distance in front of the target, moving towards it.
        class_243 start = destination.method_1020(direction.method_1021(approachDistance));
        projectile.method_33574(start);
        // Speed is at least 1.5 even when getThrowPower is lower, and the last argument of 0 means
        // the ball starts on the exact aimed line.
        projectile.method_7485(direction.field_1352, direction.field_1351, direction.field_1350,
                Math.max(1.5F, pokeBall.getThrowPower()), 0.0F);
        projectile.method_7432(player);
        return projectile;
    }

    /**
     * Sources with the same ball name are merged. For example, stacks of 64 and 32 Poké Balls
     * become one entry of 96.
     */
    private static Map<class_2960, BallInventoryEntry> collectPokeBalls(class_3222 player) {
        Map<class_2960, BallInventoryEntry> entries = new LinkedHashMap<>();
        for (BallStorageSource source : collectPokeBallSources(player)) {
            PokeBall pokeBall = source.pokeBall();
            entries.compute(pokeBall.getName(), (id, current) -> current == null
                    ? new BallInventoryEntry(pokeBall, clampCount(source.count()))
                    : new BallInventoryEntry(pokeBall, clampCount(current.count() + source.count())));
        }
        return entries;
    }

    private static List<BallStorageSource> findPokeBallSources(class_3222 player, class_2960 ballId) {
        List<BallStorageSource> matches = new ArrayList<>();
        for (BallStorageSource source : collectPokeBallSources(player)) {
            if (source.pokeBall().getName().equals(ballId)) {
                matches.add(source);
            }
        }
        return matches;
    }

    private static List<BallStorageSource> collectPokeBallSources(class_3222 player) {
        List<Storage<ItemVariant>> storages = new ArrayList<>();
        storages.add(InventoryStorage.of(player.method_31548(), null));
        storages.addAll(SophisticatedBackpacksCompat.findAccessibleStorages(player));

        List<BallStorageSource> sources = new ArrayList<>();
        for (Storage<ItemVariant> storage : storages) {
            for (StorageView<ItemVariant> view : storage.nonEmptyViews()) {
                ItemVariant variant = view.getResource();
                class_1799 stack = variant.toStack();
                // Only items that are a PokeBallItem with a positive amount become sources. Each
                // storage view yields its own source, so one ball type can have several.
                if (view.getAmount() > 0L && stack.method_7909() instanceof PokeBallItem item) {
                    sources.add(new BallStorageSource(storage, variant, item.getPokeBall(), view.getAmount()));
                }
            }
        }
        return sources;
    }

    private static int clampCount(long count) {
        // The sum arrives as a long, so it cannot overflow before clamping. Negative values become
        // 0 and anything above Integer.MAX_VALUE is capped.
        return (int) Math.min(Math.max(count, 0L), Integer.MAX_VALUE);
    }

    private record BallInventoryEntry(PokeBall pokeBall, int count) {
    }

    private record BallStorageSource(Storage<ItemVariant> storage, ItemVariant variant, PokeBall pokeBall, long count) {
    }
}
