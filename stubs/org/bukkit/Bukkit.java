// Stand-in written for this plug-in, not Bukkit.
package org.bukkit;

import java.io.File;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.util.CachedServerIcon;

public final class Bukkit {
	/**
	 * Each new Server replaces this; Bukkit refuses to redefine it.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static CachedServerIcon loadServerIcon(File file) throws Exception {
		return server.loadServerIcon(file);
	}
}
