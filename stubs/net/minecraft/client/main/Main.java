/*
 * Stand-in game main, the example. Starts the client through the loader stand-in (mixins,
 * client entrypoints, config/ in the working directory), prints LumiLib's registrations, then:
 *   --screen        opens each mod's config screen through Mod Menu's part and prints it
 *   --server-rule   LumiLib receives a server rule that disables xporbtweaks
 * and draws one orb per XP value given, printing what the renderer submitted.
 */
package net.minecraft.client.main;

import com.gardatix.lumilib.api.LumiLibApi;
import com.gardatix.lumilib.api.LumiMod;
import com.gardatix.lumilib.api.SettingsPage;
import com.terraformersmc.modmenu.ModMenu;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.gui.YACLScreen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_10022;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1303;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_902;

public final class Main {
    private Main() {
    }

    /**
     * Unlike Minecraft's Main, which parses named options and opens a window, this runs headless:
     * the flags may come in any order, and every other argument is parsed as an int XP value, so a
     * non-number throws NumberFormatException.
     */
    public static void main(String[] args) {
        boolean screen = false, serverRule = false;
        List<Integer> values = new ArrayList<>();
        for (String arg : args) {
            switch (arg) {
                case "--screen" -> screen = true;
                case "--server-rule" -> serverRule = true;
                default -> values.add(Integer.parseInt(arg));
            }
        }

        FabricLoader.getInstance().startClient();
        for (ModContainer container : FabricLoader.getInstance().getAllMods()) {
            LumiMod mod = LumiLibApi.getMod(container.getMetadata().getId());
            if (mod == null) continue;
            System.out.printf("LumiLib: %s \"%s\" %s - %s%n", mod.id(), mod.name().getString(), mod.version(),
                    mod.summary().getString());
            for (SettingsPage.Section section : mod.settingsPage().get().sections()) {
                System.out.println("  section " + section.id() + ": "
                        + section.entries().stream().map(SettingsPage.Entry::id).toList());
            }
        }
        if (screen) {
            for (ModContainer container : FabricLoader.getInstance().getAllMods()) {
                if (ModMenu.getConfigScreen(container.getMetadata().getId(), null) instanceof YACLScreen s) printScreen(s);
            }
        }
        if (serverRule) {
            LumiLibApi.receiveServerRules(Set.of("xporbtweaks"));
            System.out.println("Server rule: xporbtweaks disabled by the server");
        }

        class_902 renderer = new class_902();
        for (int value : values) {
            class_10022 state = new class_10022();
            renderer.method_62434(new class_1303(value), state, 0.0F);
            class_11659 queue = new class_11659();
            renderer.method_3966(state, new class_4587(), queue, new class_12075());
            System.out.printf("Orb %d XP: shadow radius %.3f, block light %d%n", value, state.field_61822,
                    state.field_61820 >> 4 & 15);
            if (queue.submitted.isEmpty()) System.out.println("  nothing drawn");
            for (class_11659.Submit submit : queue.submitted) {
                System.out.printf("  scale %.3f %.3f %.3f%n", submit.matrix().scaleX, submit.matrix().scaleY,
                        submit.matrix().scaleZ);
                for (class_4588.Vertex v : submit.vertices().vertices) {
                    System.out.printf("    x %6.3f  y %6.3f  argb %08X  u %.4f  v %.4f  light %d%n",
                            v.x, v.y, v.argb, v.u, v.v, v.light);
                }
            }
        }
    }

    private static void printScreen(YACLScreen screen) {
        System.out.println("Screen: " + screen.title.getString());
        for (ConfigCategory category : screen.config.categories()) {
            System.out.println("  Category: " + category.name().getString());
            printOptions(category.options(), "    ");
            for (OptionGroup group : category.groups()) {
                System.out.println("    Group: " + group.name().getString());
                printOptions(group.options(), "      ");
            }
        }
    }

    private static void printOptions(List<Option<?>> options, String indent) {
        for (Option<?> option : options) {
            Object value = option.pendingValue();
            System.out.println(indent + option.name().getString() + " = "
                    + (value instanceof Color c ? String.format("#%08X", c.getRGB()) : value)
                    + "  (" + option.description().text().getString() + ")");
        }
    }
}
