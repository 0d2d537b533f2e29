// Stand-in for Minecraft.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;

public class GameProfileCache {
    private final Path file;
    /**
     * Maps id to name with no expiry, unlike Minecraft's cache entries, which expire.
     */
    private final Properties names = new Properties();
    public GameProfileCache(Path file) {
        this.file = file;
        try (var in = Files.exists(file) ? Files.newBufferedReader(file) : null) {
            if (in != null) names.load(in);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public Optional<GameProfile> get(UUID id) { return Optional.ofNullable(names.getProperty(id.toString())).map(n -> new GameProfile(id, n)); }
    public void add(GameProfile profile) {
        names.setProperty(profile.id().toString(), profile.name());
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (var out = Files.newBufferedWriter(file)) { names.store(out, null); }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
