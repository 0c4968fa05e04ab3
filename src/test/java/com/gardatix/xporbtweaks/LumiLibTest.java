/*
 * Checks the mod's side of LumiLib after a client start. It covers the registration built from the
 * mod's metadata and a settings page whose saved change reaches the static setting and the config
 * file. It also covers a server rule that turns the mod off without touching the user's enabled
 * setting.
 */
package com.gardatix.xporbtweaks;

import com.gardatix.lumilib.api.LumiLibApi;
import com.gardatix.lumilib.api.LumiMod;
import com.gardatix.lumilib.api.SettingsPage;
import com.google.gson.JsonParser;

import dev.isxander.yacl3.gui.YACLScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LumiLibTest {
    @TempDir
    Path dir;
    Path config;

    @BeforeEach
    void start() throws Exception {
        config = TestGame.start(dir, "{}");
    }

    @Test
    void clientStartRegistersTheModFromItsMetadata() {
        LumiMod mod = LumiLibApi.getMod(XpOrbTweaks.MOD_ID);
        assertEquals("Experience Orb Tweaks", mod.name().getString());
        assertEquals("1.0.0", mod.version());
        assertTrue(mod.summary().getString().startsWith("Changes how experience orbs look"));
        YACLScreen screen = (YACLScreen) mod.screenFactory().apply(null);
        assertEquals("Experience Orb Tweaks", screen.title.getString());
    }

    @Test
    void settingsPageSaveWritesTheConfig() throws Exception {
        SettingsPage page = LumiLibApi.getMod(XpOrbTweaks.MOD_ID).settingsPage().get();
        page.change("glow", 11);
        page.save();
        assertEquals(11, XpOrbTweaks.glow);
        assertEquals(11, JsonParser.parseString(Files.readString(config)).getAsJsonObject().get("glow").getAsInt());
    }

    @Test
    void serverRuleDisablesTheModUntilLifted() {
        LumiLibApi.receiveServerRules(Set.of(XpOrbTweaks.MOD_ID));
        // The rule makes the mod inactive while enabled stays true, so lifting the rule brings
        // back the user's own setting.
        assertFalse(XpOrbTweaks.active());
        assertTrue(XpOrbTweaks.enabled);
        // This is set after the rule arrives, so the vanilla block light of 7 shows that glow 15
        // is ignored while the rule holds.
        XpOrbTweaks.glow = 15;
        TestGame.assertVanilla(TestGame.draw(49));
        LumiLibApi.receiveServerRules(Set.of());
        assertTrue(XpOrbTweaks.active());
    }
}
