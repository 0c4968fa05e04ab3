// Stand-in for YACL's config screen: holds the config, lets a user change options and saves them.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_437;

public class YACLScreen extends class_437 {
    public final YetAnotherConfigLib config;
    public final class_437 parent;

    public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
    }

    /** Every option, category by category, groups after the category's own. */
    public List<Option<?>> options() {
        List<Option<?>> all = new ArrayList<>();
        for (ConfigCategory category : config.categories()) {
            all.addAll(category.options());
            for (OptionGroup group : category.groups()) all.addAll(group.options());
        }
        return all;
    }

    /** Applies every changed option through its setter, then runs the save function. */
    public void save() {
        options().forEach(Option::applyValue);
        config.saveFunction().run();
    }
}
