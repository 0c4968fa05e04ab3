/*
 * Stand-in for LumiLib's settings page: sections of entries that LumiLib's settings screen shows.
 * A change stays pending until save, which runs the entries' setters, then the save action.
 */
package com.gardatix.lumilib.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public record SettingsPage(String id, List<Section> sections, Runnable saveAction, Map<String, Object> pending) {
    /** One setting; min, max and step are null for toggles and colours. */
    public record Entry(String id, Supplier<?> getter, Consumer<?> setter, Object defaultValue,
                        Number min, Number max, Number step) {
    }

    public record Section(String id, List<Entry> entries) {
    }

    public static Builder builder(String id) {
        return new Builder(id);
    }

    public void change(String entryId, Object value) {
        pending.put(entryId, value);
    }

    @SuppressWarnings("unchecked")
    public void save() {
        for (Section section : sections) {
            for (Entry e : section.entries()) {
                if (pending.containsKey(e.id())) ((Consumer<Object>) e.setter()).accept(pending.remove(e.id()));
            }
        }
        saveAction.run();
    }

    public static final class Builder {
        private final String id;
        private final List<Section> sections = new ArrayList<>();
        private Runnable saveAction = () -> { };

        private Builder(String id) {
            this.id = id;
        }

        public Builder section(String sectionId) {
            sections.add(new Section(sectionId, new ArrayList<>()));
            return this;
        }

        private Builder entry(String id, Supplier<?> getter, Consumer<?> setter, Object def, Number min, Number max, Number step) {
            sections.get(sections.size() - 1).entries().add(new Entry(id, getter, setter, def, min, max, step));
            return this;
        }

        public Builder toggle(String id, Supplier<Boolean> getter, Consumer<Boolean> setter, boolean def) {
            return entry(id, getter, setter, def, null, null, null);
        }

        public Builder intSlider(String id, int min, int max, int step, Supplier<Integer> getter, Consumer<Integer> setter, int def) {
            return entry(id, getter, setter, def, min, max, step);
        }

        public Builder slider(String id, float min, float max, float step, Supplier<Float> getter, Consumer<Float> setter, float def) {
            return entry(id, getter, setter, def, min, max, step);
        }

        public Builder color(String id, Supplier<Integer> getter, Consumer<Integer> setter, int def) {
            return entry(id, getter, setter, def, null, null, null);
        }

        public Builder save(Runnable saveAction) {
            this.saveAction = saveAction;
            return this;
        }

        public SettingsPage build() {
            return new SettingsPage(id, sections, saveAction, new HashMap<>());
        }
    }
}
