// Stand-in for Brigadier (not the real code): only what the mod calls, done plainly.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Parses one space-separated word. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
