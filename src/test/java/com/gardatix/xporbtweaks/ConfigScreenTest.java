/*
 * Opens the mod's config screen after a client start with an empty config and drives it as a user
 * would. Options are found by their shown names, changed with requestSet and applied with save.
 * The tests check that a change reaches the static settings, the JSON file and a drawn orb only
 * after save, and that no shown text is still a raw key.
 */
package com.gardatix.xporbtweaks;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.ModMenu;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.gui.YACLScreen;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class ConfigScreenTest {
    @TempDir
    Path dir;
    Path config;
    YACLScreen screen;

    @BeforeEach
    void open() throws Exception {
        config = TestGame.start(dir, "{}");
        screen = (YACLScreen) ModMenu.getConfigScreen(XpOrbTweaks.MOD_ID, null);
    }

    @SuppressWarnings("unchecked")
    private <T> Option<T> option(String name) {
        // Matches on the shown name, so a renamed label makes orElseThrow fail the test. The cast
        // is unchecked, so a wrong T fails only when the value is used.
        return (Option<T>) screen.options().stream().filter(o -> o.name().getString().equals(name)).findFirst().orElseThrow();
    }

    private int savedGlow() throws Exception {
        return JsonParser.parseString(Files.readString(config)).getAsJsonObject().get("glow").getAsInt();
    }

    @Test
    void savedChangesReachTheSettingsAndTheFile() throws Exception {
        this.<Integer>option("Glow").requestSet(12);
        // The true flag keeps the 0x80 alpha. The asserts below expect the same ARGB int back in
        // the setting and in the file.
        this.<Color>option("Base colour").requestSet(new Color(0x80112233, true));
        screen.save();
        assertEquals(12, XpOrbTweaks.glow);
        assertEquals(0x80112233, XpOrbTweaks.color);
        assertEquals(12, savedGlow());
        assertEquals(0x80112233, JsonParser.parseString(Files.readString(config)).getAsJsonObject().get("color").getAsInt());
        assertEquals(12, TestGame.draw(1).blockLight());
    }

    @Test
    void unsavedChangeLeavesSettingsAndFile() throws Exception {
        this.<Integer>option("Glow").requestSet(12);
        assertEquals(7, XpOrbTweaks.glow);
        assertEquals(7, savedGlow());
    }

    @Test
    void everyKeyOfTheScreenIsTranslated() {
        List<class_2561> texts = new ArrayList<>(List.of(screen.title));
        for (ConfigCategory category : screen.config.categories()) {
            texts.add(category.name());
            category.groups().stream().map(OptionGroup::name).forEach(texts::add);
        }
        for (Option<?> option : screen.options()) {
            texts.add(option.name());
            texts.add(option.description().text());
        }
        // The title plus every category name, group name, option name and description. This count
        // must be raised whenever an option or group is added.
        assertEquals(43, texts.size());
        for (class_2561 text : texts) assertFalse(text.getString().startsWith("xporbtweaks."), text.getString());
    }
}
