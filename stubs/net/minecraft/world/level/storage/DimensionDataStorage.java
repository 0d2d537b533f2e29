// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Keeps each SavedData as JSON in DIR/NAMESPACE/PATH.json. */
public class DimensionDataStorage {
    private final Path dir;
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();
    public DimensionDataStorage(Path dir) { this.dir = dir; }
    private Path file(SavedDataType<?> type) { return dir.resolve(type.id().namespace()).resolve(type.id().path() + ".json"); }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            try {
                var f = file(type);
                return Files.exists(f) ? type.codec().decode(JsonParser.parseString(Files.readString(f))) : type.constructor().get();
            } catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }
    /**
     * Writes at once on the calling thread, where Minecraft queues the save for later.
     */
    public void scheduleSave() { saveAndJoin(); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveAndJoin() {
        cache.forEach((type, data) -> {
            if (!data.isDirty()) return;
            try {
                var f = file(type);
                Files.createDirectories(f.getParent());
                Files.writeString(f, new GsonBuilder().setPrettyPrinting().create().toJson(((SavedDataType) type).codec().encode(data)));
                data.setDirty(false);
            } catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }
}
