// Stand-in for Minecraft (only what the mod calls).
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {}
