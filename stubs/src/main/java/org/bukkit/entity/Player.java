// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final Location location = new Location();
    private float walkSpeed = 0.2F;

    public Player(Server server, String name, boolean op) {
        super(server, name, op);
    }

    public Player getPlayer() {
        return this;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The held stack; an AIR stack when the held slot is empty. */
    public ItemStack getItemInHand() {
        ItemStack held = inventory.getItem(inventory.getHeldItemSlot());
        return held != null ? held : new ItemStack(Material.AIR);
    }

    public void setWalkSpeed(float walkSpeed) {
        this.walkSpeed = walkSpeed;
    }

    /**
     * Always replaces the effect and returns true, whereas Bukkit 1.8 keeps an effect of the same
     * type already present and returns false.
     */
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    /**
     * Only prints the sound name, ignoring location, volume and pitch.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + getName() + "] sound " + sound);
    }

    public Location getLocation() {
        return location;
    }

    /** Prints each filled slot, the held slot, the walk speed and the potion effects. */
    public void look() {
        for (int slot = 0; slot < PlayerInventory.SIZE; slot++) {
            if (inventory.getItem(slot) != null) {
                server.print(getName() + " slot " + slot + ": " + inventory.getItem(slot));
            }
        }
        server.print(getName() + " holds slot " + inventory.getHeldItemSlot() + ", walk speed " + walkSpeed + ", effects "
                + effects.values());
    }
}
