// Stand-in for the Bukkit API's Server and for the server that hosts a plug-in, written from this plug-in's calls;
// not the real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads plug-ins from plugins/ under its folder and acts out one console line at a time: players joining, typing
 * commands, holding, clicking and dropping items, respawning, and ticks passing.
 */
public class Server {
    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender(this, "CONSOLE", true);
    private final Map<String, Player> players = new HashMap<>();

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // Each new Server replaces the one Bukkit returns, so the newest wins, whereas
        // Bukkit.setServer in the real API throws once a server is set.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        File[] jars = server.getPluginsFolder().listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line.trim());
        }
        server.stop();
    }

    /** Loads the plug-in in a jar or classes folder from its plugin.yml, and enables it. */
    public void load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(new Yaml().load(in));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, file, loader);
        pluginManager.enablePlugin(plugin);
    }

    public void stop() {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            pluginManager.disablePlugin(plugin);
        }
    }

    /** Acts out one console line; a line it can't act out prints one line saying so. */
    public void run(String line) {
        String[] words = line.split(" ");
        Player player = players.get(words.length > 1 ? words[1] : "");
        try {
            if (line.startsWith("/")) {
                dispatch(console, line.substring(1));
            } else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0])) {
                dispatch(players.get(words[0]), line.substring(words[0].length() + 2));
            } else if (words[0].equals("join") && words.length > 1) {
                player = new Player(this, words[1], words.length > 2 && words[2].equals("op"));
                players.put(words[1], player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            } else if (words[0].equals("tick") && words.length == 2) {
                scheduler.tick(Integer.parseInt(words[1]));
            } else if (player == null) {
                print("Unknown line or player: " + line);
            } else if (words[0].equals("hold") && words.length == 3) {
                player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
            } else if (words[0].equals("put") && words.length == 4) {
                player.getInventory().setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3])));
            } else if (words[0].equals("click")) {
                Action action = words.length == 2 ? Action.RIGHT_CLICK_AIR
                        : words[2].equals("block") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_AIR;
                pluginManager.callEvent(new PlayerInteractEvent(player, action));
            } else if (words[0].equals("drop")) {
                PlayerDropItemEvent drop = new PlayerDropItemEvent(player, new Item(player.getItemInHand()));
                pluginManager.callEvent(drop);
                if (!drop.isCancelled()) {
                    player.getInventory().setItem(player.getInventory().getHeldItemSlot(), null);
                }
                print(player.getName() + (drop.isCancelled() ? " keeps " : " drops ") + drop.getItemDrop().getItemStack().getType());
            } else if (words[0].equals("respawn")) {
                pluginManager.callEvent(new PlayerRespawnEvent(player));
            } else if (words[0].equals("look")) {
                player.look();
            } else {
                print("Unknown line: " + line);
            }
        } catch (Exception e) {
            print("Could not act out '" + line + "': " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    /** Hands a typed command to the plug-in whose plugin.yml names it, and sends its usage when it returns false. */
    private void dispatch(CommandSender sender, String typed) {
        String[] words = typed.split(" ");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            Command command = plugin.getDescription().getCommand(words[0]);
            if (command != null) {
                // onCommand is called with no check of the command's permission from plugin.yml. A
                // false result sends the usage text as it stands, whereas Bukkit first replaces
                // <command> with the label and sends each line separately.
                if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))
                        && command.getUsage() != null) {
                    sender.sendMessage(command.getUsage());
                }
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    /** Whether a sender has a permission, from the permission's default in the plug-ins' plugin.yml. */
    public boolean permits(String permission, boolean op) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            Object def = plugin.getDescription().getPermissionDefault(permission);
            if (def != null) {
                switch (def.toString()) {
                    case "true":
                        return true;
                    case "false":
                        return false;
                    case "not op":
                        return !op;
                    default:
                        return op;
                }
            }
        }
        return op;
    }

    public void print(String line) {
        out.println(line);
    }

    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Logger getLogger() {
        return logger;
    }

    public CommandSender getConsoleSender() {
        return console;
    }
}
