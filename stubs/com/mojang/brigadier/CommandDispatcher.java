// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }
    public int execute(String input, S source) throws CommandSyntaxException {
        var args = new HashMap<String, Object>();
        ArgumentBuilder<S, ?> node = root;
        // Words are split on spaces and the first accepting child wins, unlike Brigadier, which
        // parses with a string reader and weighs every matching branch.
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            for (var child : node.getChildren()) {
                if (!child.getRequirement().test(source)) continue;
                try {
                    Object v = child.match(word);
                    if (v == null) continue;
                    if (!(child instanceof LiteralArgumentBuilder)) args.put(child.name(), v);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) { error = e; }
            }
            if (next == null) throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
