// Stand-in for Mod Menu's part: opens a mod's config screen from its modmenu entrypoint.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.minecraft.class_437;

public final class ModMenu {
    private ModMenu() {
    }

    /** The mod's config screen, or null when the mod offers none. */
    public static class_437 getConfigScreen(String modId, class_437 parent) {
        for (EntrypointContainer<ModMenuApi> c : FabricLoader.getInstance().getEntrypointContainers("modmenu", ModMenuApi.class)) {
            if (c.getProvider().getMetadata().getId().equals(modId)) {
                return c.getEntrypoint().getModConfigScreenFactory().create(parent);
            }
        }
        return null;
    }
}
