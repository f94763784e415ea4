// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit;

/** CHICKEN_EGG_POP is the 1.7 and 1.8 name, ENTITY_CHICKEN_EGG the 1.9 to 1.12 one. */
public enum Sound {
    CHICKEN_EGG_POP, ENTITY_CHICKEN_EGG
}
