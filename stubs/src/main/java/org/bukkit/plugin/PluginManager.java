// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    /** Each enabled plug-in with the listeners it registered. */
    private final Map<JavaPlugin, List<Listener>> enabled = new LinkedHashMap<>();

    public void enablePlugin(JavaPlugin plugin) {
        enabled.put(plugin, new ArrayList<>());
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (enabled.remove(plugin) != null) {
            plugin.onDisable();
        }
    }

    public Collection<JavaPlugin> getPlugins() {
        return new ArrayList<>(enabled.keySet());
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        if (enabled.containsKey(plugin)) {
            enabled.get(plugin).add(listener);
        }
    }

    /** Calls each @EventHandler method of an enabled plug-in's listeners whose parameter takes the event. */
    public void callEvent(Object event) throws Exception {
        for (List<Listener> listeners : new ArrayList<>(enabled.values())) {
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(listener, event);
                    }
                }
            }
        }
    }
}
