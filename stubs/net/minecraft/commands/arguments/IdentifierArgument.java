// Stand-in for Minecraft.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.resources.Identifier;

public final class IdentifierArgument implements ArgumentType<Identifier> {
    public static IdentifierArgument id() { return new IdentifierArgument(); }
    @Override public Identifier parse(String word) throws CommandSyntaxException {
        var id = Identifier.tryParse(word);
        if (id == null) throw new CommandSyntaxException("Invalid identifier '" + word + "'");
        return id;
    }
}
