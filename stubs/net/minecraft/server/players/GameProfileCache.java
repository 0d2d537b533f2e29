// Stand-in for Minecraft.
package net.minecraft.server.players;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class GameProfileCache {
    private final Path file;
    private final Map<String, String> names;
    public GameProfileCache(Path file) {
        this.file = file;
        try {
            names = Files.exists(file) ? new Gson().fromJson(Files.readString(file), new TypeToken<HashMap<String, String>>() {}.getType()) : new HashMap<>();
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public Optional<GameProfile> get(UUID id) {
        return Optional.ofNullable(names.get(id.toString())).map(n -> new GameProfile(id, n));
    }
    public void add(GameProfile profile) {
        names.put(profile.id().toString(), profile.name());
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, new Gson().toJson(names));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
