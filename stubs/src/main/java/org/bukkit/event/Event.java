// Stand-in for the server API: an event the plug-in manager hands to listeners. The cancel flag
// lives here; events that can be cancelled say so by implementing Cancellable.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
