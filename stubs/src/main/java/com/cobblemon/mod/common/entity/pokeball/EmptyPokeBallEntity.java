// Stand-in for Cobblemon's EmptyPokeBallEntity: a thrown ball with its owner, velocity and capture future.
package com.cobblemon.mod.common.entity.pokeball;

import com.cobblemon.mod.common.pokeball.PokeBall;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

public class EmptyPokeBallEntity extends class_1297 {
    private final PokeBall pokeBall;
    private final CompletableFuture<Boolean> captureFuture = new CompletableFuture<>();
    private class_1297 owner;
    public class_243 velocity = new class_243(0.0D, 0.0D, 0.0D);

    public EmptyPokeBallEntity(PokeBall pokeBall, class_3218 world, class_1297 owner, class_2960 entityType) {
        super(world, 0.25F, 0.25F);
        this.pokeBall = pokeBall;
        this.owner = owner;
    }

    public PokeBall getPokeBall() {
        return pokeBall;
    }

    public CompletableFuture<Boolean> getCaptureFuture() {
        return captureFuture;
    }

    public class_1297 method_24921() {
        return owner;
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
    }

    /** Sets the velocity along the direction at the given speed; the divergence adds no spread here. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        velocity = new class_243(x, y, z).method_1029().method_1021(speed);
    }
}
