// Stand-in for Cobblemon's Pokemon: form catch rate, level, health and a persistent status.
package com.cobblemon.mod.common.pokemon;

public class Pokemon {
    private final FormData form;
    private final int level;
    private final int maxHealth;
    private int currentHealth;
    private PersistentStatusContainer status;

    public Pokemon(int catchRate, int level, int maxHealth) {
        this.form = new FormData(catchRate);
        this.level = level;
        this.maxHealth = maxHealth;
        this.currentHealth = maxHealth;
    }

    public FormData getForm() {
        return form;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    /**
     * This stub stores the value as given, unlike Cobblemon's Pokemon, whose setter keeps the
     * current health between zero and the maximum.
     */
    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = currentHealth;
    }

    public PersistentStatusContainer getStatus() {
        return status;
    }

    public void setStatus(PersistentStatusContainer status) {
        this.status = status;
    }

    public record FormData(int catchRate) {
        public int getCatchRate() {
            return catchRate;
        }
    }

    public record PersistentStatusContainer(Object status) {
        public Object getStatus() {
            return status;
        }
    }
}
