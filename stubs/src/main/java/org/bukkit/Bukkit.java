// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    /** The API version, from the system property bukkit.version. */
    public static String getBukkitVersion() {
        return System.getProperty("bukkit.version", "1.8.8-R0.1-SNAPSHOT");
    }

    public static String getVersion() {
        return "stand-in (MC: " + getBukkitVersion().split("-")[0] + ")";
    }
}
