/*
 * Turns a named stick into an on/off switch for faster walking and an optional jump boost, with
 * commands to give it, take it back and reload the configuration. onEnable checks the server
 * version text, may disable the plugin, logs the settings and, when Update-Notify is set, stores
 * an update result in static fields that the join handler later reads. Right-clicks swap the stick
 * for a named rod and back, moving walk speed between 0.5 and 0.2. The shared cooldown list,
 * filled after each swap and emptied by a delayed task, blocks the next swap until the delay ends.
 * The give command, join and respawn each put an enabled-named stick into the configured slot.
 */
package me.renlevik.boot;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Plugin entry point and its only event listener. A plain stick in the configured hotbar slot
 * turns speed on: right-clicking it swaps it for an enchanted blaze rod. Right-clicking the rod
 * turns speed off again. Both items are recognised by material and by their configured name.
 */
public class Main extends JavaPlugin implements Listener {
 FileConfiguration config;
 File cFile;
 
  /**
   * Set in onEnable from the update result and read by onPlayerJoinGameEvent to decide whether
   * operators see the update notice. It stays false when no update check runs.
   */
  public static boolean update = false;
  /**
   * name, version and link are filled from the Updater getters only when Update-Notify is true,
   * and otherwise keep their empty initial values. name appears in log lines and in the join
   * notice, and link in a log line.
   */
  public static String name = "";
  public static String version = "";
  public static String link = "";
  
  public void onEnable() {
    
    // Registers this same object as the listener, so the @EventHandler methods below get events.
    // Without it none of the toggling, giving or anti-drop logic would run.
    Bukkit.getServer().getPluginManager().registerEvents(this, this);
    // copyDefaults followed by saveConfig writes default keys that are missing from the config
    // file to disk. reloadConfig then rereads the file, so later getConfig calls see the merged
    // values.
    this.getConfig().options().copyDefaults(true);
    saveConfig();
    reloadConfig();
    
    Server s = Bukkit.getServer();
    s.getLogger().info("Speedy Gonzales » Thanks for downloading our plugin.");
    s.getLogger().info("Speedy Gonzales » Detected Server Version " + Bukkit.getVersion() + "...");
    
    // All version gates are substring tests on the Bukkit version text, so any version string that
    // contains "1.13" takes this branch.
    if (Bukkit.getBukkitVersion().contains("1.13")) {
    	s.getLogger().severe("---------------------------------------------------------------------");
        s.getLogger().severe("SPEEDY GONZALES DOES NOT SUPPORT MINECRAFT 1.13 FOR IT WILL NOT WORK!");
        s.getLogger().severe("An update supporting 1.13 will be released within a few more weeks!");
        s.getLogger().severe("---------------------------------------------------------------------");
        if (getConfig().getBoolean("Update-Notify")) {
            // Only the update result and the latest-file getters are used here. The later update
            // check sits inside the block gated on 1.7 to 1.12, so this is the check that serves a
            // server taking this branch.
            Updater updater = new Updater(this, 101052, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
            this.update = updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE;
            
            this.name = updater.getLatestName();
            this.version = updater.getLatestGameVersion();
            this.link = updater.getLatestFileLink();
          }
        if (getConfig().getBoolean("Update-Notify") && this.update) {
        	s.getLogger().severe("A FIX FOR THIS IS NOW AVALIBLE AT BUKKIT/SPIGOT");
			s.getLogger().severe(this.name + " is now avalible for download and possibly has added 1.13 support!");
			s.getLogger().severe("https://dev.bukkit.org/projects/speedygonzales/");
			s.getLogger().severe("---------------------------------------------------------------------");
        }
        // disablePlugin returns and onEnable keeps running, so the version tests below are still
        // evaluated against the same text.
        Bukkit.getPluginManager().disablePlugin(this);
      }
    
    if (Bukkit.getBukkitVersion().contains("1.7")) {
    	s.getLogger().warning("------------------------------------------------------------------------------------");
    	s.getLogger().warning("              SPEEDY GONZALES HAS NOT BEEN TESTED FOR MINECRAFT 1.7");
    	s.getLogger().warning("While this plugin may function with your outdated client... it is not recommended!");
    	s.getLogger().warning("------------------------------------------------------------------------------------");
      }
    
    // These older versions are disabled outright, with no update check.
    if (Bukkit.getBukkitVersion().contains("1.6") || Bukkit.getBukkitVersion().contains("1.5") || Bukkit.getBukkitVersion().contains("1.4")) {
	    s.getLogger().warning("---------------------------------------------------------------");
	    s.getLogger().warning("SPEEDY GONZALES WILL NOT SUPPORT MINECRAFT 1.6 & BELOW");
	    s.getLogger().warning("These server versions are too old to work with SpeedyGonzales!");
	    s.getLogger().warning("---------------------------------------------------------------");
	    Bukkit.getPluginManager().disablePlugin(this);
      }
    
    // The settings summary and the second update check run only for version text that contains one
    // of these six strings. A 1.7 server gets the warning above and then this block as well.
    if (Bukkit.getBukkitVersion().contains("1.12") || Bukkit.getBukkitVersion().contains("1.11") || Bukkit.getBukkitVersion().contains("1.10") || Bukkit.getBukkitVersion().contains("1.9") || Bukkit.getBukkitVersion().contains("1.8") || Bukkit.getBukkitVersion().contains("1.7")) {
    s.getLogger().info("Speedy Gonzales » Using " + Bukkit.getVersion() + " sounds...");
    // item-slot is used as an inventory index by every setItem call below, and 0 to 8 are the
    // hotbar slots named in this log line.
    s.getLogger().info("Speedy Gonzales » The speedy stick will spawn in Hotbar #" + getConfig().getInt("item-slot") + " [Configurable] [0 = First & 8 = Last]");
    // The delay is in server ticks. For example, 40 ticks is about two seconds at the nominal 20
    // ticks per second.
    s.getLogger().info("Speedy Gonzales » Cooldown has been set for " + getConfig().getInt("cooldown-amount-in-ticks") + " TICKS... [Configurable]");
    // Each flag is logged through a pair of opposite tests. getBoolean returns false for a missing
    // key, so an absent flag is reported as DISABLED.
    if (getConfig().getBoolean("Cooldown-Message-Enable")) {
      s.getLogger().info("Speedy Gonzales » Cooldown Message > ENABLED");
    }
    if (!getConfig().getBoolean("Cooldown-Message-Enable")) {
      s.getLogger().info("Speedy Gonzales » Cooldown Message > DISABLED");
    }
    if (getConfig().getBoolean("Give-On-Respawn")) {
      s.getLogger().info("Speedy Gonzales » Give on Respawn > ENABLED");
    }
    if (!getConfig().getBoolean("Give-On-Respawn")) {
      s.getLogger().info("Speedy Gonzales » Give on Respawn > DISABLED");
    }
    if (getConfig().getBoolean("Dev-Join")) {
      s.getLogger().info("Speedy Gonzales » Developer Join > ENABLED");
    }
    if (!getConfig().getBoolean("Dev-Join")) {
      s.getLogger().info("Speedy Gonzales » Developer Join > DISABLED | This is not recommended!");
    }
    if (getConfig().getBoolean("Cooldown")) {
      s.getLogger().info("Speedy Gonzales » Cooldowns > ENABLED");
    }
    if (!getConfig().getBoolean("Cooldown")) {
      s.getLogger().info("Speedy Gonzales » Cooldowns > DISABLED");
    }
    if (getConfig().getBoolean("Update-Notify")) {
        s.getLogger().info("Speedy Gonzales » Notifying of Updates > ENABLED");
    }
    if (!getConfig().getBoolean("Update-Notify")) {
        s.getLogger().info("Speedy Gonzales » Notifying of Updates > DISABLED");
    }
    if (getConfig().getBoolean("enable-anti-drop")) {
      s.getLogger().info("Speedy Gonzales » Prevent Players from Moving the Item > ENABLED");
    }
    if (!getConfig().getBoolean("enable-anti-drop")) {
      s.getLogger().info("Speedy Gonzales » Prevent Players from Moving the Item > DISABLED");
    }
    if (getConfig().getBoolean("Give-On-Join")) {
      s.getLogger().info("Speedy Gonzales » Give players the item on server join > ENABLED");
    }
    if (!getConfig().getBoolean("Give-On-Join")) {
      s.getLogger().info("Speedy Gonzales » Give players the item on server join > DISABLED");
    }
    
    // This check stores its results in the same static fields as the check in the 1.13 branch.
    if (getConfig().getBoolean("Update-Notify")) {
        Updater updater = new Updater(this, 101052, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
        this.update = updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE;
        
        this.name = updater.getLatestName();
        this.version = updater.getLatestGameVersion();
        this.link = updater.getLatestFileLink();
      }
    
    // update is true only when the Updater result was UPDATE_AVAILABLE.
    if (getConfig().getBoolean("Update-Notify") && this.update) {
      this.getLogger().warning(this.name + " is now avalible for download @");
      this.getLogger().warning(link);
    }
    
    }  
  }
  /**
   * Bukkit calls this whenever the plugin is disabled, including the disablePlugin calls in
   * onEnable, so the goodbye line also appears then.
   */
  public void onDisable(){
    Server s = Bukkit.getServer();
    s.getLogger().info("Speedy Gonzales » Plugin has shutdown... Goodbye.");
  }
  /**
   * The checks run in sequence and return true once a subcommand is handled. Returning false makes
   * Bukkit show the command's usage text. commandLabel is the alias that was typed, so the
   * branches only match when the player typed "speedy".
   */
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
    // Only players can run these commands, because every branch acts on the sender's own inventory
    // or speed.
    if (!(sender instanceof Player)) {
      return false;
    }
    final Player p = (Player)sender;
    Server s = Bukkit.getServer();
    if ((commandLabel.equalsIgnoreCase("speedy")) && (args.length == 0) && (sender instanceof Player) && (sender.hasPermission("speedy.help"))){
      p.sendMessage(ChatColor.DARK_GRAY + "----------------" + ChatColor.RESET + ChatColor.GOLD + ChatColor.BOLD + " Speed Help " + ChatColor.DARK_GRAY + "---------------");
      p.sendMessage(ChatColor.GRAY + "/speedy " + ChatColor.WHITE + "- Shows this help page");
      p.sendMessage(ChatColor.GRAY + "/speedy reload " + ChatColor.WHITE + "- Reloads the config file.");
      p.sendMessage(ChatColor.GRAY + "/speedy give " + ChatColor.WHITE + "- Gives you the Speed Stick back.");
      p.sendMessage(ChatColor.GRAY + "/speedy take " + ChatColor.WHITE + "- Takes away the speed stick.");
      p.sendMessage(ChatColor.GRAY + "/speedy source " + ChatColor.WHITE + "- Gives you the project link.");
      return true;
    }
    // A sender without speedy.help gets the no-permission message here and again from the same
    // test below. Execution then continues to the source, give, reload and take checks, and each
    // of those applies its own permission.
    if (!sender.hasPermission("speedy.help")){
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("no-permission-message", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")));
      }
       else if ((commandLabel.equalsIgnoreCase("speedy")) && (args.length == 1) && (args[0].equalsIgnoreCase("help")) && (sender.hasPermission("speedy.help"))){
        p.sendMessage(ChatColor.DARK_GRAY + "----------------" + ChatColor.RESET + ChatColor.GOLD + ChatColor.BOLD + " Speed Help " + ChatColor.DARK_GRAY + "---------------");
        p.sendMessage(ChatColor.GRAY + "/speedy " + ChatColor.WHITE + "- Shows this help page");
        p.sendMessage(ChatColor.GRAY + "/speedy reload " + ChatColor.WHITE + "- Reloads the config file.");
        p.sendMessage(ChatColor.GRAY + "/speedy give " + ChatColor.WHITE + "- Gives you the Speed Stick back.");
        p.sendMessage(ChatColor.GRAY + "/speedy take " + ChatColor.WHITE + "- Takes away the speed stick.");
        p.sendMessage(ChatColor.GRAY + "/speedy source " + ChatColor.WHITE + "- Gives you the project link.");
        return true;
      }
       if ((!sender.hasPermission("speedy.help"))){
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("no-permission-message", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")));
      }
       // source has no permission test of its own, so any player who reaches this point gets the
       // link text.
       if ((commandLabel.equalsIgnoreCase("speedy")) && (args.length == 1) && (args[0].equalsIgnoreCase("source"))){
        p.sendMessage(ChatColor.GOLD + "Speed " + ChatColor.DARK_GRAY + "┃" + ChatColor.AQUA + " Check for updates on our Bukkit Page");
        p.sendMessage(ChatColor.GRAY + "http://dev.bukkit.org/server-mods/speedygonzales");
        return true;
      }
    // Giving replaces the item-slot contents with a stick named by enabled-item-name.
    if ((commandLabel.equalsIgnoreCase("speedy")) && (args.length == 1) && (args[0].equalsIgnoreCase("give")) && (sender.hasPermission("speedy.give"))){
        ItemStack itemspeed = new ItemStack(Material.STICK);
        ItemMeta itemspeedmeta = itemspeed.getItemMeta();
        itemspeedmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("enabled-item-name", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")));
        itemspeed.setItemMeta(itemspeedmeta);
        // Walk speed and potion effects are left unchanged here. Only the contents of the
        // item-slot are overwritten.
        p.getPlayer().getInventory().setItem(getConfig().getInt("item-slot"), itemspeed);
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("give-message", ChatColor.RED + "Something went wrong in your configuration when doing this.")));
        return true;
        }
        // Without speedy.give the message is sent, and the method then falls through to the final
        // return false, which also shows the usage text.
        if ((commandLabel.equalsIgnoreCase("speedy")) && (args.length == 1) && (args[0].equalsIgnoreCase("give")) && (!sender.hasPermission("speedy.give"))){
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("no-permission-message", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")));
          }
    if ((commandLabel.equalsIgnoreCase("speedy")) && (args.length == 1) && (args[0].equalsIgnoreCase("reload"))){
          if (sender.hasPermission("speedy.reload")){
            // The file is reread before the player is reset, and saveConfig writes the reloaded
            // values back. 0.2 is Bukkit's default walk speed, and removing the jump effect undoes
            // the rod's boost.
            reloadConfig();
            p.getPlayer().setWalkSpeed(0.2F);
            p.getPlayer().removePotionEffect(PotionEffectType.JUMP);
            saveConfig();
            // Removes every blaze rod and stick in the sender's own inventory, whatever its name.
            // Other players keep their items and their speed.
            p.getPlayer().getInventory().remove(Material.BLAZE_ROD);
            p.getPlayer().getInventory().remove(Material.STICK);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("reload-message", ChatColor.RED + "Something went wrong in your configuration when doing this.")));
            s.getLogger().info("Speedy Gonzales » Reloading the plugin!");
            return true;
          }
          if (!sender.hasPermission("speedy.reload")){
              p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("no-permission-message", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")));
            }
          // Reached only when the sender lacks speedy.reload, so Bukkit also shows the usage text.
          return false;
          }
    // Resets the player the same way as reload, but leaves the configuration alone.
    if ((commandLabel.equalsIgnoreCase("speedy")) && (args.length == 1) && (args[0].equalsIgnoreCase("take"))){
          if (sender.hasPermission("speedy.take")){
            p.getPlayer().setWalkSpeed(0.2F);
            p.getPlayer().removePotionEffect(PotionEffectType.JUMP);
            p.getPlayer().getInventory().remove(Material.BLAZE_ROD);
            p.getPlayer().getInventory().remove(Material.STICK);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("take-message", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")));
            return true;
          }
          if (!sender.hasPermission("speedy.take")){
        	  p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("no-permission-message", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")));
          }
        }
          // Reached for an unknown subcommand, for two or more arguments and after a give without
          // permission.
          return false;
    }


/**
 * Matches any stick by material, not by name. Cancelling the drop keeps the item in the inventory.
 */
@EventHandler
  public void onPlayerDropItemEvent(PlayerDropItemEvent e) {
    if (getConfig().getBoolean("enable-anti-drop")) {
        Material droppeditem = e.getItemDrop().getItemStack().getType();
        if (droppeditem == Material.STICK) {
          e.setCancelled(true);
        }
      }
    }
/**
 * A second handler for the same event covers the rod. Like the stick handler, it ignores the
 * item's name.
 */
@EventHandler
public void onPlayerDropItemEvent2(PlayerDropItemEvent e){
  if (getConfig().getBoolean("enable-anti-drop")) {
      Material droppeditem = e.getItemDrop().getItemStack().getType();
      if (droppeditem == Material.BLAZE_ROD) {
        e.setCancelled(true);
      }
    }
  }
@EventHandler
  public void onPlayerJoinGameEvent(PlayerJoinEvent e) {
    Player player = e.getPlayer();
    
    // The greeting goes only to the player whose name equals the fixed string below. The version
    // shown comes from the plugin description.
    if ((getConfig().getBoolean("Dev-Join")) && (player.getName().equals("dev_player"))) {
      player.sendMessage(ChatColor.GRAY + "This server is running " + ChatColor.WHITE + "SpeedyGonzales " + ChatColor.GOLD + " v" + getDescription().getVersion());
    }
    // update was set during onEnable, so the notice only appears if an update check ran and found
    // an update. Only operators see it.
    if (getConfig().getBoolean("Update-Notify") && this.update && player.isOp()) {
        player.sendMessage("");
        player.sendMessage(ChatColor.GOLD + "Speed" + ChatColor.DARK_GRAY + " ▏ " + ChatColor.WHITE + "There is a new update " + ChatColor.YELLOW + this.name);
        player.sendMessage(ChatColor.GOLD + "Speed" + ChatColor.DARK_GRAY + " ▏ " + ChatColor.AQUA + "Click the link below to download it:");
        player.sendMessage(ChatColor.GOLD + "Speed" + ChatColor.DARK_GRAY + " ▏ " + ChatColor.GRAY + "dev.bukkit.org/projects/speedygonzales/files/latest");
        player.sendMessage("");
      }
  }
@EventHandler
  public void onRespawn(PlayerRespawnEvent e) {
    // Needs speedy.use. The stick gets the enabled name, so the next right-click turns speed on,
    // and walk speed is first set back to the 0.2 default to match that off state.
    if ((getConfig().getBoolean("Give-On-Respawn")) && (e.getPlayer().hasPermission("speedy.use"))) {
      ItemStack itemspeed2 = new ItemStack(Material.STICK);
      ItemMeta itemspeedmeta2 = itemspeed2.getItemMeta();
      e.getPlayer().setWalkSpeed(0.2F);
      itemspeedmeta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("enabled-item-name", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")));
      itemspeed2.setItemMeta(itemspeedmeta2);
      e.getPlayer().getInventory().setItem(getConfig().getInt("item-slot"), itemspeed2);
    }
  }
@EventHandler
  public void onJoin(PlayerJoinEvent e) {
    // Needs speedy.use, like respawn. Any item already in item-slot is replaced.
    if ((getConfig().getBoolean("Give-On-Join")) && (e.getPlayer().hasPermission("speedy.use"))) {
      ItemStack itemspeed2 = new ItemStack(Material.STICK);
      ItemMeta itemspeedmeta2 = itemspeed2.getItemMeta();
      itemspeedmeta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("enabled-item-name", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")));
      itemspeed2.setItemMeta(itemspeedmeta2);
      e.getPlayer().getInventory().setItem(getConfig().getInt("item-slot"), itemspeed2);
    }
  }
  /**
   * Holds the players who may not toggle yet. An entry is added after each swap while Cooldown is
   * true and removed by a delayed task. Both branches share the list, so turning speed on also
   * blocks turning it off until the delay passes.
   */
  ArrayList<Player> cooldown = new ArrayList<Player>();
  @EventHandler
  public void onclickevent(PlayerInteractEvent e) {
	// Players without speedy.use are ignored, whatever they hold or click.
	if (e.getPlayer().hasPermission("speedy.use")) {
	  final Player p = e.getPlayer();
	  // Only right-clicks count. Left-clicks and physical actions such as pressure plates fall
	  // through with no effect.
	  if (((e.getAction() == Action.RIGHT_CLICK_AIR)) || ((e.getAction() == Action.RIGHT_CLICK_BLOCK))) {
	    // Holding a stick named by enabled-item-name or disabled-item-name turns speed on. Holding
	    // anything but a stick falls through to the blaze-rod branch below.
	    if (p.getItemInHand().getType().equals(Material.STICK)) {
	      // Give, join and respawn hand out sticks with the enabled name, and turning speed off
	      // hands back one with the disabled name, so both names are accepted. A stick with no
	      // display name never matches, because equals with null is false.
	      if (ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("enabled-item-name", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")).equals(p.getItemInHand().getItemMeta().getDisplayName()) || ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("disabled-item-name", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")).equals(p.getItemInHand().getItemMeta().getDisplayName()))
	      {
	      
	    // The message needs Cooldown to be true, but the swap below only checks list membership.
	    // Because entries are only added while Cooldown is true, that gives the same answer unless
	    // the setting changed during a delay.
	    if(getConfig().getBoolean("Cooldown") && (cooldown.contains(p)) && (getConfig().getBoolean("Cooldown-Message-Enable"))){
          e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("cooldown-message", ChatColor.RED + "Something went wrong in your configuration when doing this.")));
      }
	    
	    if(!cooldown.contains(p)){
	      ItemStack itemspeed1 = new ItemStack(Material.BLAZE_ROD);
	      ItemMeta itemspeed1meta = itemspeed1.getItemMeta();
	      itemspeed1meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("enabled-item-name", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")));
	      // The true flag lets level 10 go above the enchantment's normal maximum. The enchantment
	      // makes the rod glow and is not checked when the rod is clicked.
	      itemspeed1meta.addEnchant(Enchantment.DURABILITY, 10, true);
	      itemspeed1.setItemMeta(itemspeed1meta);
	      // The rod goes into item-slot, not the slot the stick was held in. Then the clicked stick
	      // is removed, so one held elsewhere goes too.
	      ItemStack clicked = p.getItemInHand();
	      // clicked is read before this setItem. When item-slot is the held slot, reading the hand
	      // afterwards would return the new rod, and the remove on the next line would take it
	      // away.
	      e.getPlayer().getInventory().setItem(getConfig().getInt("item-slot"), itemspeed1);
	      e.getPlayer().getInventory().remove(clicked);
	      e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("enabled-message", ChatColor.RED + "Something went wrong in your configuration when doing this.")));
	      // Walk speed ranges from -1 to 1. 0.5 is two and a half times the 0.2 default that the
	      // off branch restores.
	      e.getPlayer().setWalkSpeed(0.5F);
	      if (getConfig().getBoolean("Jump-Boost")){
	    	  // Integer.MAX_VALUE ticks makes the effect last until it is removed, and amplifier 1
	    	  // is level II.
	    	  e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 1));
	      }
	      // On 1.7 or 1.8 the older CHICKEN_EGG_POP constant is used. On 1.9 to 1.12 the newer
	      // sound is looked up by name at run time, so that constant does not have to exist when
	      // compiling. Any other version plays no sound. The pitch of 2.0 is the highest pitch.
	      if (!Bukkit.getBukkitVersion().contains("1.8") && !Bukkit.getBukkitVersion().contains("1.7")) {
	        if (Bukkit.getBukkitVersion().contains("1.9") || Bukkit.getBukkitVersion().contains("1.10") || Bukkit.getBukkitVersion().contains("1.11") || Bukkit.getBukkitVersion().contains("1.12")) {
	        p.playSound(p.getLocation(), Sound.valueOf("ENTITY_CHICKEN_EGG"), 5.0F, 2.0F);
	        }
	      } else {
		  e.getPlayer().playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, 5.0F, 2.0F);
	      }

	      if(getConfig().getBoolean("Cooldown")){
	      // The task runs on the main server thread after the configured delay. For example, with
	      // 40 ticks the player can toggle again about two seconds later.
	      cooldown.add(p);
	      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
		
		@Override
		public void run() {
			
			cooldown.remove(p);
		}
	}, getConfig().getInt("cooldown-amount-in-ticks"));
	    }
      }
	    	}	
	      
	    }
	    else if(((e.getAction() == Action.RIGHT_CLICK_AIR)) || ((e.getAction() == Action.RIGHT_CLICK_BLOCK))){
	    	// The else-if repeats the outer right-click test, so this branch runs for any
	    	// non-stick item in hand. Only a rod carrying the enabled name turns speed off.
	    	if (p.getItemInHand().getType().equals(Material.BLAZE_ROD) && ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("enabled-item-name", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")).equals(p.getItemInHand().getItemMeta().getDisplayName())){
	    		// Unlike the stick branch, this does not test Cooldown. The list only gains
	    		// entries while Cooldown is true.
	    		if(cooldown.contains(p) && (getConfig().getBoolean("Cooldown-Message-Enable"))){
	    	          e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("cooldown-message", ChatColor.RED + "Something went wrong in your configuration when doing this.")));
	    	      }
	    		
	    	        if (!cooldown.contains(p)) {
	    	    		  // The rod in hand is removed. The plain stick is then put back into
	    	    		  // item-slot.
	    	    		  e.getPlayer().getInventory().remove(p.getItemInHand());
	    	    	      // Walk speed goes back to the 0.2 default. The jump effect is removed
	    	    	      // only when Jump-Boost is true, mirroring how it was added.
	    	    	      e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("disabled-message", ChatColor.RED + "Something went wrong in your configuration when doing this.")));
	    	    	      e.getPlayer().setWalkSpeed(0.2F);
	    	    	      if (getConfig().getBoolean("Jump-Boost")){
		    		    	e.getPlayer().removePotionEffect(PotionEffectType.JUMP);
	    	    	      }
	    	      
	    	    	      // The new stick is placed after the rod has been removed. In the other
	    	    	      // order, when item-slot is the held slot, the hand would already hold
	    	    	      // the new stick and the remove would take the stick instead.
	    	    	      ItemStack itemspeed2 = new ItemStack(Material.STICK);
	    	        	  ItemMeta itemspeed2meta = itemspeed2.getItemMeta();
	    	        	  itemspeed2meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("disabled-item-name", ChatColor.RED + "ERROR!" + ChatColor.DARK_RED + " Check your CONFIG")));
	    	        	  itemspeed2.setItemMeta(itemspeed2meta);
	    	        	  e.getPlayer().getInventory().setItem(getConfig().getInt("item-slot"), itemspeed2);
	    	              // Uses the same version-based sound choice as turning speed on.
	    	              if (!Bukkit.getBukkitVersion().contains("1.8") && !Bukkit.getBukkitVersion().contains("1.7")) {
	    			        if (Bukkit.getBukkitVersion().contains("1.9") || Bukkit.getBukkitVersion().contains("1.10") || Bukkit.getBukkitVersion().contains("1.11") || Bukkit.getBukkitVersion().contains("1.12")) {
	    			        p.playSound(p.getLocation(), Sound.valueOf("ENTITY_CHICKEN_EGG"), 5.0F, 2.0F);
	    			        }
	    			      } else {
	    				  e.getPlayer().playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, 5.0F, 2.0F);
	    			      }
	    			      if(getConfig().getBoolean("Cooldown")){
	    			      // Turning speed off starts the same cooldown, so the player must also
	    			      // wait before turning speed on again.
	    			      cooldown.add(p);
	    			      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	    				
	    				@Override
	    				public void run() {
	    					
	    					cooldown.remove(p);
	    				}
	    			}, getConfig().getInt("cooldown-amount-in-ticks"));
	    		    }
      }
	    	}
	    }
	  }
    }
}
}
