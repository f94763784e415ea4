// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR
}
