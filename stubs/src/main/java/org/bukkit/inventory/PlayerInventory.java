// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    public static final int SIZE = 36;
    private final ItemStack[] items = new ItemStack[SIZE];
    private int heldItemSlot;

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** Removes every stack of that material. */
    public void remove(Material material) {
        for (int slot = 0; slot < SIZE; slot++) {
            if (items[slot] != null && items[slot].getType() == material) {
                items[slot] = null;
            }
        }
    }

    /** Removes every stack equal to that one. */
    public void remove(ItemStack item) {
        for (int slot = 0; slot < SIZE; slot++) {
            if (item.equals(items[slot])) {
                items[slot] = null;
            }
        }
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }
}
