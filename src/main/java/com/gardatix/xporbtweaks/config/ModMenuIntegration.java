/*
 * Registers the config screen with Mod Menu, which opens XpOrbTweaksScreen.create on the parent
 * screen.
 */
package com.gardatix.xporbtweaks.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return XpOrbTweaksScreen::create;
    }
}
