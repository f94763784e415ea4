// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

import org.bukkit.command.Command;

/** A plug-in's plugin.yml. */
public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    public PluginDescriptionFile(Map<String, Object> yml) {
        this.yml = yml;
    }

    public String getName() {
        return String.valueOf(yml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yml.get("version"));
    }

    public String getMain() {
        return String.valueOf(yml.get("main"));
    }

    /** The command of that name, or null when plugin.yml names none. */
    public Command getCommand(String name) {
        Map<String, Map<String, Object>> commands = section("commands");
        if (!commands.containsKey(name)) {
            return null;
        }
        Map<String, Object> command = commands.get(name);
        return new Command(name, command == null ? null : (String) command.get("usage"));
    }

    /** The permission's default (true, false, op or not op), or null when plugin.yml gives none. */
    public Object getPermissionDefault(String permission) {
        Map<String, Object> declared = section("permissions").get(permission);
        return declared == null ? null : declared.get("default");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> section(String key) {
        Object section = yml.get(key);
        return section instanceof Map ? (Map<String, Map<String, Object>>) section : Collections.emptyMap();
    }
}
