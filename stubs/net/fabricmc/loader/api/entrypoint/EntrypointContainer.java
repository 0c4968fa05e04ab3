// Stand-in for Fabric Loader's entrypoint with the mod that provides it.
package net.fabricmc.loader.api.entrypoint;

import net.fabricmc.loader.api.ModContainer;

/**
 * Fabric's EntrypointContainer is an interface; this class only returns the two values it was
 * built with.
 */
public final class EntrypointContainer<T> {
    private final T entrypoint;
    private final ModContainer provider;

    public EntrypointContainer(T entrypoint, ModContainer provider) {
        this.entrypoint = entrypoint;
        this.provider = provider;
    }

    public T getEntrypoint() { return entrypoint; }
    public ModContainer getProvider() { return provider; }
}
