package me.renlevik.boot;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Update check against the ServerMods files API. The constructor fetches the files that the project has
 * published, oldest first, and compares the version in the newest file's name ("Name v1.2") with the
 * plugin's own. It never downloads. The API's base address is the system property updater.url.
 */
public class Updater {
  public enum UpdateType { NO_DOWNLOAD }
  /** FAILED covers an answer that can't be had or read: no network, an empty list, a name with no version. */
  public enum UpdateResult { UPDATE_AVAILABLE, NO_UPDATE, FAILED }

  private UpdateResult result;
  private String latestName;
  private String latestGameVersion;
  private String latestFileLink;

  public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
    try {
      URLConnection connection = new URL(System.getProperty("updater.url", "https://servermods.forgesvc.net/servermods/files?projectIds=") + id).openConnection();
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      JsonArray files;
      try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
        files = new JsonParser().parse(in).getAsJsonArray();
      }
      JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
      String name = latest.get("name").getAsString();
      int v = name.lastIndexOf(" v");
      if (v < 0) {
        throw new IllegalArgumentException("No version in " + name);
      }
      boolean newer = isNewer(name.substring(v + 2), plugin.getDescription().getVersion());
      String gameVersion = latest.get("gameVersion").getAsString();
      String link = latest.get("downloadUrl").getAsString();
      latestName = name;
      latestGameVersion = gameVersion;
      latestFileLink = link;
      result = newer ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
    } catch (IOException | RuntimeException e) {
      result = UpdateResult.FAILED;
    }
    if (announce) {
      plugin.getLogger().info("Update check: " + result + ", newest file " + latestName + " for " + latestGameVersion + " at " + latestFileLink);
    }
  }

  /** Compares dotted numbers part by part; a missing part counts as 0. */
  private static boolean isNewer(String latest, String own) {
    String[] a = latest.split("\\.");
    String[] b = own.split("\\.");
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      int x = i < a.length ? Integer.parseInt(a[i]) : 0;
      int y = i < b.length ? Integer.parseInt(b[i]) : 0;
      if (x != y) {
        return x > y;
      }
    }
    return false;
  }

  public UpdateResult getResult() {
    return result;
  }

  public String getLatestName() {
    return latestName;
  }

  public String getLatestGameVersion() {
    return latestGameVersion;
  }

  public String getLatestFileLink() {
    return latestFileLink;
  }
}
