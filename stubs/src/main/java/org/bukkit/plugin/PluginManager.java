// Stand-in for the server API: the loaded plug-ins, and their listeners' @EventHandler methods,
// called by priority from LOWEST to MONITOR.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public void removePlugin(Plugin plugin) {
        plugins.remove(plugin.getName());
        handlers.removeIf(h -> h[2] == plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Unlike Bukkit, handlers inherited from a superclass are not found, and methods with a
        // wrong signature are skipped without a log.
        for (Method m : listener.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Object[]{listener, m, plugin});
            }
        }
    }

    public void callEvent(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Object[] h : new ArrayList<>(handlers)) {
                Method m = (Method) h[1];
                EventHandler handler = m.getAnnotation(EventHandler.class);
                if (handler.priority() != priority || !m.getParameterTypes()[0].isInstance(event)) continue;
                if (handler.ignoreCancelled() && event instanceof Cancellable && event.isCancelled()) continue;
                try {
                    m.invoke(h[0], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // Bukkit logs a failing handler and goes on to the rest, but here the
                    // exception ends the whole call.
                    throw new IllegalStateException("Could not pass event " + event.getClass().getSimpleName()
                            + " to " + ((Plugin) h[2]).getName(), e.getCause());
                }
            }
        }
    }
}
