// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit;

/** Where a player stands; the stand-in keeps no coordinates. */
public class Location {
}
