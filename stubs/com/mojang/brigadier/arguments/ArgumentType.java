// Stand-in for Brigadier (only what the mod calls).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Parses one space-separated word. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
