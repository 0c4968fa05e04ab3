/*
 * Client entry point: loads the config first, so later readers see the stored values, then
 * registers the LumiLib integration only when LumiLib is loaded.
 */
package com.gardatix.xporbtweaks.client;

import com.gardatix.xporbtweaks.XpOrbTweaks;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XpOrbTweaksClient implements ClientModInitializer {

    public static final String MOD_ID = "xporbtweaks";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        // Config zuerst, damit spaeter alles Lesende schon echte Werte sieht.
        XpOrbTweaks.load();

        LOGGER.info("[XP Orb Tweaks] Client-Init ok. (Phase 1: Geruest + Config, noch keine Renderer-Hooks.)");

        // Only touch LumiLib classes when LumiLib is actually loaded.
        if (FabricLoader.getInstance().isModLoaded("lumilib")) {
            // Any Throwable from registration is only logged, so a failing LumiLib setup cannot
            // stop client start-up.
            try {
                LumiLibCompat.register();
            } catch (Throwable t) {
                LOGGER.warn("[Experience Orb Tweaks] ... LumiLib-Anmeldung fehlgeschlagen.", t);
            }
        }
    }
}
