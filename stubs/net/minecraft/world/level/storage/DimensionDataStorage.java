// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path directory;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path directory) { this.directory = directory; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            // Reads and writes Java serialization files, not compressed NBT as Minecraft does.
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(directory.resolve(key + ".dat")))) {
                return load.apply((CompoundTag) in.readObject());
            } catch (NoSuchFileException e) {
                return create.get();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.dirty) return;
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(Files.createDirectories(directory).resolve(name + ".dat")))) {
                out.writeObject(data.m_7176_(new CompoundTag()));
                data.dirty = false;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
