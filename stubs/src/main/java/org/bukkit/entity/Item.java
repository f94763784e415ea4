// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item {
    private final ItemStack itemStack;

    public Item(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
