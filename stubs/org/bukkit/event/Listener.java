// Stand-in written for this plug-in, not Bukkit.
package org.bukkit.event;

public interface Listener {
}
