// Stand-in for Brigadier (not the real code): only what the mod calls, done plainly.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
