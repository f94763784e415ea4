// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit;

public enum Material {
    AIR, STICK, BLAZE_ROD
}
