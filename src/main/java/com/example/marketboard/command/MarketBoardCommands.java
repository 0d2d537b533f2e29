/*
 * Registers the operator-only /marketboard command, whose subcommands change the market state kept
 * in overworld data and answer in chat. root builds the selfbuy, maxlistings and sound branches
 * from setters the caller passes in, and set wraps each branch as a literal plus a typed value
 * argument, so the plus market can reuse both. Sound and currency changes also push the config to
 * every connected client.
 */
package com.example.marketboard.command;

import com.example.marketboard.hv.MarketBoardState;
import com.example.marketboard.net.Networking;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

public final class MarketBoardCommands {
    private MarketBoardCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // The sound setter broadcasts after writing the flag, so clients learn the new value
        // without asking for it.
        d.register(root("marketboard", "Market Board", (s, v) -> st(s).setSelfBuyAllowed(v), (s, v) -> st(s).setMaxListingsPerPlayer(v),
                (s, v) -> { st(s).setBlockSoundEnabled(v); Networking.broadcastConfigToAll(s); })
                .then(set("currency", IdentifierArgument.id(), Identifier.class, (s, v) -> {
                    // setCurrencyItem refuses ids that do not parse, are not registered or name
                    // air; null makes set report the refusal and return 0.
                    if (!st(s).setCurrencyItem(v.toString())) return null;
                    Networking.broadcastConfigToAll(s);
                    return "Market Board currency: " + st(s).getCurrencyItemIdString();
                })));
    }

    private static MarketBoardState st(MinecraftServer s) { return MarketBoardState.getAnyOverworld(s); }

    // The OP2 root with selfbuy, maxlistings and sound, shared by both markets
    static LiteralArgumentBuilder<CommandSourceStack> root(String name, String label, BiConsumer<MinecraftServer, Boolean> selfBuy,
            BiConsumer<MinecraftServer, Integer> max, BiConsumer<MinecraftServer, Boolean> sound) {
        // Permission level 2 gates the whole tree. The integer argument only accepts 1 to 80, the
        // same range the state clamps to, so an out-of-range number fails as a parse error before
        // any setter runs.
        return Commands.literal(name).requires(s -> s.hasPermission(2))
                .then(set("selfbuy", BoolArgumentType.bool(), Boolean.class, (s, v) -> { selfBuy.accept(s, v); return label + " self-buy: " + v; }))
                .then(set("maxlistings", IntegerArgumentType.integer(1, 80), Integer.class, (s, v) -> { max.accept(s, v); return label + " max listings: " + v; }))
                .then(set("sound", BoolArgumentType.bool(), Boolean.class, (s, v) -> { sound.accept(s, v); return label + " block sound: " + v; }));
    }

    // NAME <value>: f applies the value and gives the answer, or null when the change is refused
    static <T> LiteralArgumentBuilder<CommandSourceStack> set(String name, ArgumentType<T> type, Class<T> cls, BiFunction<MinecraftServer, T, String> f) {
        return Commands.literal(name).then(Commands.argument("value", type).executes(c -> {
            var src = c.getSource();
            var v = c.getArgument("value", cls);
            var msg = f.apply(src.getServer(), v);
            // The refusal message echoes the parsed value, for example "Refused: currency
            // minecraft:air".
            if (msg == null) src.sendFailure(Component.literal("Refused: " + name + " " + v));
            else src.sendSuccess(() -> Component.literal(msg), true);
            // For example, "/marketboard maxlistings 30" replies "Market Board max listings: 30"
            // and returns 1. The true passed to sendSuccess also lets the feedback reach other
            // operators.
            return msg == null ? 0 : 1;
        }));
    }
}
