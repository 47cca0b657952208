// Stand-in for Cobblemon's client object: the battle the client is in, which can be minimised.
package com.cobblemon.mod.common.client;

public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();
    private ClientBattle battle;

    private CobblemonClient() {
    }

    public ClientBattle getBattle() {
        return battle;
    }

    public void setBattle(ClientBattle battle) {
        this.battle = battle;
    }

    public static final class ClientBattle {
        private boolean minimised;

        public boolean getMinimised() {
            return minimised;
        }

        public void setMinimised(boolean minimised) {
            this.minimised = minimised;
        }
    }
}
