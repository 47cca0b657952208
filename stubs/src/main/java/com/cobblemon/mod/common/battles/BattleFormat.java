// Stand-in for Cobblemon's BattleFormat: its battle type, which says how many Pokémon fight per side.
package com.cobblemon.mod.common.battles;

public record BattleFormat(BattleType battleType) {
    public BattleType getBattleType() {
        return battleType;
    }

    public record BattleType(int pokemonPerSide) {
        public int getPokemonPerSide() {
            return pokemonPerSide;
        }
    }
}
