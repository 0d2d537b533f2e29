/*
 * Registers the operator-only /marketboardplus command for the second market. It reuses the shared
 * selfbuy, maxlistings and sound branches and adds currency add, remove and clear, which edit a
 * list of allowed currency ids rather than a single currency. Each accepted currency change pushes
 * the plus config to every client and answers with the resulting list.
 */
package com.example.marketboard.command;

import static com.example.marketboard.command.MarketBoardCommands.set;

import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.net.Networking;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

public final class MarketBoardPlusCommands {
    private MarketBoardPlusCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // add and remove count as refused when the state method returns false. In that case
        // currencies() is never called, so no config is pushed and nothing is listed.
        d.register(MarketBoardCommands.root("marketboardplus", "Market Board +", (s, v) -> st(s).setSelfBuyAllowed(v),
                (s, v) -> st(s).setMaxListingsPerPlayer(v), (s, v) -> { st(s).setBlockSoundEnabled(v); Networking.broadcastPlusConfigToAll(s); })
                .then(Commands.literal("currency")
                        .then(set("add", IdentifierArgument.id(), Identifier.class, (s, v) -> st(s).addAllowedCurrency(v.toString()) ? currencies(s) : null))
                        .then(set("remove", IdentifierArgument.id(), Identifier.class, (s, v) -> st(s).removeAllowedCurrency(v.toString()) ? currencies(s) : null))
                        .then(Commands.literal("clear").executes(c -> {
                            // clear has no refusal path, so it always reports success and returns
                            // 1.
                            st(c.getSource().getServer()).clearAllowedCurrencies();
                            var msg = currencies(c.getSource().getServer());
                            c.getSource().sendSuccess(() -> Component.literal(msg), true);
                            return 1;
                        }))));
    }

    private static MarketBoardPlusState st(MinecraftServer s) { return MarketBoardPlusState.getAnyOverworld(s); }

    // After a currency change: push the config, answer with the list
    private static String currencies(MinecraftServer s) {
        // The list is read after the change has been applied, so the reply shows the new set.
        Networking.broadcastPlusConfigToAll(s);
        return "Market Board + currencies: " + st(s).getAllowedCurrencyIds();
    }
}
