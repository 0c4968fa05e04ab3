// Stand-in for Fabric Loader's mod metadata, read by Gson from a fabric.mod.json.
package net.fabricmc.loader.api.metadata;

import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.Version;

public final class ModMetadata {
    private String id;
    private String name;
    private String description = "";
    private String version;
    private Map<String, List<String>> entrypoints = Map.of();
    private List<String> mixins = List.of();

    public String getId() { return id; }
    public String getName() { return name == null ? id : name; }
    public String getDescription() { return description; }
    /**
     * Wraps the raw string in a new Version on each call, with none of the parsing Fabric Loader
     * does.
     */
    public Version getVersion() { return () -> version; }
    public List<String> getEntrypoints(String key) { return entrypoints.getOrDefault(key, List.of()); }
    public List<String> getMixinConfigs() { return mixins; }
}
