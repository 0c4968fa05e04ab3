/*
 * Shared setup for the tests. start must run before draw, because the drawing depends on the
 * settings that the client start loads from the config file. Drawn and assertVanilla then read
 * only the first submission in the queue.
 */
package com.gardatix.xporbtweaks;

import com.gardatix.lumilib.api.LumiLibApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.class_10022;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1303;
import net.minecraft.class_4587;
import net.minecraft.class_902;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Test helper: the client start in a game directory, and one orb drawn through the renderer. */
final class TestGame {
    private TestGame() {
    }

    /** Starts the client with that config file content (none when null); returns the config file. */
    static Path start(Path gameDir, String configJson) throws IOException {
        // Set before the client start because the loader reads the game directory from this
        // property on every getConfigDir call, so each test's temporary directory gets its own
        // config file.
        System.setProperty(FabricLoader.GAME_DIR_PROPERTY, gameDir.toString());
        Path config = gameDir.resolve("config/xporbtweaks.json");
        // With null no file is written, so a file left by an earlier start in the same directory
        // is loaded again.
        if (configJson != null) {
            Files.createDirectories(config.getParent());
            Files.writeString(config, configJson);
        }
        FabricLoader.getInstance().startClient();
        // Clears any rule a previous test left in LumiLib's static state and runs the rule
        // listeners.
        LumiLibApi.receiveServerRules(Set.of());
        return config;
    }

    record Drawn(class_10022 state, class_11659 queue) {
        float width() {
            // Measures the width from vertex 0 to vertex 1 of the first submission. It throws when
            // nothing was submitted.
            var v = queue.submitted.get(0).vertices().vertices;
            return v.get(1).x - v.get(0).x;
        }

        int argb() {
            return queue.submitted.get(0).vertices().vertices.get(0).argb;
        }

        int blockLight() {
            // Takes bits 4 to 7 of field_61820, so a packed 0x70 gives 7.
            return state.field_61820 >> 4 & 15;
        }
    }

    static Drawn draw(int value) {
        class_902 renderer = new class_902();
        class_10022 state = new class_10022();
        renderer.method_62434(new class_1303(value), state, 0.0F);
        class_11659 queue = new class_11659();
        renderer.method_3966(state, new class_4587(), queue, new class_12075());
        assertTrue(MixinAgent.FAILURES.isEmpty(), MixinAgent.FAILURES::toString);
        return new Drawn(state, queue);
    }

    /** The stand-in renderer's own drawing, untouched by the mod. */
    static void assertVanilla(Drawn d) {
        // Scale 0.3 and block light 7 equal the mod's defaults, so callers change scale and glow
        // first for a leaked tweak to show.
        assertEquals(0.3F, d.queue().submitted.get(0).matrix().scaleX);
        assertEquals(1.0F, d.width());
        assertEquals(0x807FFF00, d.argb());
        assertEquals(0.15F, d.state().field_61822);
        assertEquals(7, d.blockLight());
    }
}
