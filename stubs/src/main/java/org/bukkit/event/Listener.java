// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit.event;

public interface Listener {
}
