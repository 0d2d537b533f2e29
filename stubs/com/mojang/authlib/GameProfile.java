// Stand-in for Minecraft (not the real code): only what the mod calls, done plainly.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {}
