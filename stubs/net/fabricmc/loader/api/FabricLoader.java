/*
 * Stand-in for Fabric Loader: finds the mods by the fabric.mod.json files on the classpath, hands
 * out their entrypoints and config directory, and starts the client. The mixins are applied by
 * net.fabricmc.loader.impl.MixinAgent before any game class loads.
 */
package net.fabricmc.loader.api;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    /** Names the game directory; the working directory when unset. */
    public static final String GAME_DIR_PROPERTY = "fabric.gameDir";
    /** The mods that stubs/ stands in for. */
    private static final Set<String> STAND_INS =
            Set.of("minecraft", "fabricloader", "yet_another_config_lib_v3", "modmenu", "lumilib");
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    ModMetadata meta = new Gson().fromJson(r, ModMetadata.class);
                    mods.put(meta.getId(), new ModContainer(meta));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the fabric.mod.json files", e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        // Reads the property on every call, so the game directory can change between tests, unlike
        // Fabric Loader, where it is fixed at launch.
        return Path.of(System.getProperty(GAME_DIR_PROPERTY, "")).resolve("config");
    }

    public Collection<ModContainer> getAllMods() {
        return mods.values();
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id) || STAND_INS.contains(id);
    }

    /** Creates every entrypoint of that key, in the order of the mods. */
    public <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
        List<EntrypointContainer<T>> result = new ArrayList<>();
        for (ModContainer mod : mods.values()) {
            for (String className : mod.getMetadata().getEntrypoints(key)) {
                try {
                    // Creates a new instance on every call, unlike Fabric Loader, which creates
                    // each entrypoint once and hands back the same instance. Each startClient here
                    // therefore runs fresh initializers.
                    Object entrypoint = Class.forName(className).getDeclaredConstructor().newInstance();
                    result.add(new EntrypointContainer<>(type.cast(entrypoint), mod));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + className, e);
                }
            }
        }
        return result;
    }

    /** The client start: runs every client entrypoint. */
    public void startClient() {
        getEntrypointContainers("client", ClientModInitializer.class)
                .forEach(c -> c.getEntrypoint().onInitializeClient());
    }
}
