// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs each task when its tick comes; ticks pass only when the server is told to tick. */
public class BukkitScheduler {
    private final Map<Runnable, Long> due = new LinkedHashMap<>();
    private long now;
    private int lastId;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        due.put(task, now + Math.max(delay, 1));
        return ++lastId;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            now++;
            for (Map.Entry<Runnable, Long> task : new ArrayList<>(due.entrySet())) {
                if (task.getValue() <= now) {
                    due.remove(task.getKey());
                    task.getKey().run();
                }
            }
        }
    }
}
