// Stand-in for Fabric Loader's loaded mod: one fabric.mod.json.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

/**
 * Fabric Loader's ModContainer is an interface; this class only holds the metadata.
 */
public final class ModContainer {
    private final ModMetadata metadata;

    ModContainer(ModMetadata metadata) {
        this.metadata = metadata;
    }

    public ModMetadata getMetadata() {
        return metadata;
    }
}
