// Stand-in for the server API: repeating tasks, run as the server's ticks pass. Task ids are
// positive.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, Object[]> tasks = new LinkedHashMap<>();
    private int nextId = 1;

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(nextId, new Object[]{plugin, task, Bukkit.getServer().getCurrentTick() + Math.max(1, delay), period});
        return nextId++;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    public void cancelAllTasks() {
        tasks.clear();
    }

    public void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(t -> t[0] == plugin);
    }

    /** Host side: runs the tasks due at this tick. */
    public void runDue(long tick) {
        for (Map.Entry<Integer, Object[]> entry : new ArrayList<>(tasks.entrySet())) {
            Object[] t = entry.getValue();
            if (tasks.get(entry.getKey()) != t || (long) t[2] > tick) continue;
            if ((long) t[3] > 0) t[2] = tick + (long) t[3];
            else tasks.remove(entry.getKey());
            ((Runnable) t[1]).run();
        }
    }
}
