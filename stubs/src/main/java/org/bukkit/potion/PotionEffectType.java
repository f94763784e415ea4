// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit.potion;

public enum PotionEffectType {
    JUMP, SPEED
}
