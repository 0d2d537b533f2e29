// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    private Blocks() {}
    public static final Block AIR = reg("air"), STONE = reg("stone"), DIRT = reg("dirt");
    private static Block reg(String name) {
        var b = new Block(BlockBehaviour.Properties.of());
        BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), b);
        return b;
    }
}
