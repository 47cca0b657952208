// The example: plays the host's part of one single-player session with the mod loaded. Run it through the
// loader stand-in: java net.fabricmc.loader.impl.Knot example.SinglePlayerExample (see the README).
package example;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleGeneralActionSelection;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.server.MinecraftServer;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

public final class SinglePlayerExample {
    public static void main(String[] arguments) {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218();
        class_3222 player = new class_3222(world);
        player.method_33574(new class_243(0.0D, 64.0D, 0.0D));
        class_1799[] inventory = player.method_31548().slots;
        inventory[0] = PokeBalls.POKE_BALL.stack(5);
        inventory[1] = PokeBalls.GREAT_BALL.stack(2);
        inventory[2] = PokeBalls.MASTER_BALL.stack(1);
        inventory[8] = new class_1799(BackpackWrapper.BACKPACK, 1);
        class_1263 backpack = BackpackWrapper.fromStack(inventory[8]).contents;
        backpack.slots[0] = PokeBalls.POKE_BALL.stack(3);
        backpack.slots[1] = PokeBalls.ULTRA_BALL.stack(4);
        world.method_8649(player);
        server.connect(player);

        Pokemon pokemon = new Pokemon(45, 20, 40);
        pokemon.setCurrentHealth(5);
        PokemonEntity wild = new PokemonEntity(world, pokemon, 0.6F, 0.8F);
        wild.method_33574(new class_243(5.0D, 64.0D, 2.0D));
        world.method_8649(wild);
        BattleActor playerActor = new BattleActor(player.method_5667(), ActorType.PLAYER);
        playerActor.mustChoose = true;
        PokemonBattle battle = new PokemonBattle(new BattleFormat(new BattleFormat.BattleType(1)), playerActor,
                new PokemonBattleActor(wild));
        BattleRegistry.startBattle(battle);
        CobblemonClient.INSTANCE.setBattle(new CobblemonClient.ClientBattle());

        class_310 client = class_310.method_1551();
        BattleGUI battleScreen = new BattleGUI();
        client.method_1507(battleScreen);
        BattleGeneralActionSelection actions = new BattleGeneralActionSelection(battleScreen, new SingleActionRequest());
        for (BattleOptionTile tile : actions.getTiles()) {
            if (tile.getText().method_10851() instanceof class_2588 text && text.method_11022().equals("cobblemon.battle.ui.capture")) {
                System.out.println("Clicking the battle screen's tile " + text.method_11022());
                tile.method_25402(tile.getX(), tile.getY(), 0);
            }
        }
        print(client);

        // The first row has the best chance; a guaranteed or epic ball asks to confirm first.
        client.field_1755.method_25396().get(0).method_25306();
        if (client.field_1755 != null && client.field_1755.method_25396().size() == 2) {
            print(client);
            client.field_1755.method_25396().get(0).method_25306();
        }
        System.out.println("Screen after the throw: " + (client.field_1755 == null ? "closed" : client.field_1755.getClass().getSimpleName())
                + "; battle minimised: " + CobblemonClient.INSTANCE.getBattle().getMinimised());

        EmptyPokeBallEntity ball = (EmptyPokeBallEntity) world.entities.values().stream()
                .filter(EmptyPokeBallEntity.class::isInstance).findFirst().orElseThrow();
        System.out.println("Thrown: " + ball.getPokeBall().getName() + " from " + ball.method_19538() + " at velocity " + ball.velocity);
        ThrownPokeballHitEvent hit = CobblemonEvents.THROWN_POKEBALL_HIT.post(new ThrownPokeballHitEvent(ball, wild));
        System.out.println("The hit on the battled Pokémon went on: " + !hit.isCanceled());

        CobblemonEvents.BATTLE_VICTORY.post(new CobblemonEvents.BattleEvent(battle));
        server.tick();
        System.out.println("Balls left in the inventory: " + describe(player.method_31548()) + "; in the backpack: " + describe(backpack));
        System.out.println("Wild Pokémon removed: " + wild.method_31481() + ", with:");
        world.effects.forEach(effect -> System.out.println("  " + effect));
    }

    private static void print(class_310 client) {
        class_332 graphics = new class_332();
        client.field_1755.method_25394(graphics, 0, 0, 0F);
        System.out.println("--- " + client.field_1755.getClass().getSimpleName() + " as drawn ---");
        graphics.drawn.forEach(System.out::println);
    }

    private static String describe(class_1263 inventory) {
        StringBuilder text = new StringBuilder();
        for (class_1799 stack : inventory.slots) {
            if (!stack.method_7960() && stack.method_7909() != BackpackWrapper.BACKPACK) {
                text.append(text.isEmpty() ? "" : ", ").append(stack.method_7947()).append(" ").append(stack.method_7964().getString());
            }
        }
        return text.toString();
    }
}
