package me.renlevik.boot;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;

/** The stand-in server in a folder, loading the plug-in from its classes and plugin.yml, driven by console lines. */
class Host {
  static final String V18 = "1.8.8-R0.1-SNAPSHOT";
  /** An update-check address where nothing answers. */
  static final String NOWHERE = "http://127.0.0.1:1/";

  final Path config;
  final File folder;
  final ByteArrayOutputStream out = new ByteArrayOutputStream();
  Server server;

  Host(File folder) {
    this.folder = folder;
    this.config = folder.toPath().resolve("plugins/SpeedyGonzales/config.yml");
  }

  /** Starts a server on that Bukkit version, with the update check pointed at that address, and returns what enabling logged. */
  String start(String bukkitVersion, String updaterUrl) throws Exception {
    if (server != null) {
      server.stop();
    }
    out.reset();
    System.setProperty("bukkit.version", bukkitVersion);
    System.setProperty("updater.url", updaterUrl);
    server = new Server(folder, new PrintStream(out, true, "UTF-8"));
    server.load(new File("target/classes"));
    return out.toString("UTF-8");
  }

  /** Acts out console lines and returns what they printed. */
  String run(String... lines) throws Exception {
    out.reset();
    for (String line : lines) {
      server.run(line);
    }
    return out.toString("UTF-8");
  }

  /** Replaces text in the written config.yml. */
  void edit(String text, String with) throws Exception {
    Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace(text, with).getBytes(StandardCharsets.UTF_8));
  }
}
