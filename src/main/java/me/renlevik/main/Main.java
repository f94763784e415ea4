/*
 * Gives each joining player a red-named stick in hotbar slot 8 and lets right-clicks toggle an
 * endless Speed effect by swapping that stick for a green-named blaze rod and back. Material and
 * coloured display name together identify the two toggle items, so plain sticks or rods are
 * ignored. The two event handlers only receive events once onEnable has registered the plugin as
 * its own listener.
 */
package me.renlevik.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {
		getServer().getConsoleSender().sendMessage("Enabled");
		// Registering this instance as its own listener is what lets onJoin and onclickevent
		// receive events; without it no stick is handed out.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		Bukkit.getServer().getLogger().info("Speedy Gonzales » Plugin has been sucessfully enabled.");
		Bukkit.getServer().getLogger().warning("Speedy Gonzales » We do not have an update checker [yet] so PLEASE go to our bukkit page and check for amazing updates!");
	}
	
	@Override
	public void onDisable() {
		getServer().getConsoleSender().sendMessage("Disabled");
		Bukkit.getServer().getLogger().info("Speedy Gonzales » Awww... Bye bye server!");
	}
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		ItemStack itemspeed = new ItemStack(Material.STICK);
		ItemMeta itemspeedmeta = itemspeed.getItemMeta();
			itemspeedmeta.setDisplayName(ChatColor.RED + "» Speed Boost «");
			itemspeed.setItemMeta(itemspeedmeta);
		// Slot 8 is the rightmost hotbar slot; whatever item was there is replaced on every join,
		// including a rod left over from an earlier session.
		e.getPlayer().getInventory().setItem(8, itemspeed);
	}
	
	@EventHandler
	public void onclickevent(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Left clicks and physical actions fall through here, so only right clicks toggle the
		// boost.
		if(e.getAction()==Action.RIGHT_CLICK_AIR||e.getAction()==Action.RIGHT_CLICK_BLOCK) {
			// Only the red-named stick from onJoin turns the boost on.
			if(p.getItemInHand().getType().equals(Material.STICK)) {
				// With the constant on the left, a missing display name gives false instead of
				// throwing.
				if((ChatColor.RED + "» Speed Boost «").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
					ItemStack itemspeed1 = new ItemStack(Material.BLAZE_ROD);
					ItemMeta itemspeed1meta = itemspeed1.getItemMeta();
						itemspeed1meta.setDisplayName(ChatColor.GREEN + "» Speed Boost «");
						itemspeed1.setItemMeta(itemspeed1meta);
					// The hand item is read before setItem because, if the stick is held in slot
					// 8, the hand would already show the rod afterwards.
					ItemStack clicked = p.getItemInHand();
					e.getPlayer().getInventory().setItem(8, itemspeed1);
					// This runs after slot 8 holds the rod, so only the clicked stick is cleared,
					// wherever it was held.
					e.getPlayer().getInventory().remove(clicked);
					e.getPlayer().sendMessage(ChatColor.BLUE + "Speed>" + ChatColor.GRAY + " You have " + ChatColor.GREEN + "activated" + ChatColor.GRAY + " your speed boost!");
					// Integer.MAX_VALUE ticks keeps the effect on until the rod branch removes it;
					// amplifier 1 is Speed II, not Speed I.
					e.getPlayer().addPotionEffect(new PotionEffect (PotionEffectType.SPEED, Integer.MAX_VALUE, 1));
				}
			} else if(p.getItemInHand().getType().equals(Material.BLAZE_ROD) && (ChatColor.GREEN + "» Speed Boost «").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
				// The rod in hand is removed before the new stick goes into slot 8, so the fresh
				// stick is kept.
				e.getPlayer().getInventory().remove(p.getItemInHand());
				e.getPlayer().sendMessage(ChatColor.BLUE + "Speed>" + ChatColor.GRAY + " You have " + ChatColor.RED + "de-activated" + ChatColor.GRAY + " your speed boost!");
				// This clears any Speed effect the player has, not only the one this plugin added.
				e.getPlayer().removePotionEffect(PotionEffectType.SPEED);
				ItemStack itemspeed2 = new ItemStack(Material.STICK);
				ItemMeta itemspeed2meta = itemspeed2.getItemMeta();
					itemspeed2meta.setDisplayName(ChatColor.RED + "» Speed Boost «");
					itemspeed2.setItemMeta(itemspeed2meta);
				e.getPlayer().getInventory().setItem(8, itemspeed2);
			}
		}
	}
}
