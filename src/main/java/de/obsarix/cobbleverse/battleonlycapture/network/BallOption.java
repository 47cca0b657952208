/*
 * One ball choice: id, count, probability and guaranteed flag. A NaN or infinite probability means
 * no probability is shown.
 */
package de.obsarix.cobbleverse.battleonlycapture.network;

import net.minecraft.class_2960;

public record BallOption(class_2960 ballId, int count, double captureProbability, boolean guaranteed) {
    public boolean hasProbability() {
        return Double.isFinite(captureProbability);
    }
}
