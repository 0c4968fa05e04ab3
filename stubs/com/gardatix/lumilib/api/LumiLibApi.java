/*
 * Stand-in for LumiLib's API: keeps the registered mods and the server rules in force. No game
 * server is rebuilt: receiveServerRules is LumiLib's side taking a rule set from the server.
 */
package com.gardatix.lumilib.api;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LumiLibApi {
    private static final Map<String, LumiMod> MODS = new ConcurrentHashMap<>();
    private static final List<Runnable> RULE_LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile Set<String> disabledByServer = Set.of();

    private LumiLibApi() {
    }

    public static void register(LumiMod mod) {
        MODS.put(mod.id(), mod);
    }

    public static LumiMod getMod(String id) {
        return MODS.get(id);
    }

    public static void onServerRulesChanged(Runnable listener) {
        RULE_LISTENERS.add(listener);
    }

    public static boolean isDisabledByServer(String modId) {
        return disabledByServer.contains(modId);
    }

    /** A rule set from the server: the mod ids it disables. Runs the listeners. */
    public static void receiveServerRules(Set<String> disabledModIds) {
        disabledByServer = Set.copyOf(disabledModIds);
        RULE_LISTENERS.forEach(Runnable::run);
    }
}
