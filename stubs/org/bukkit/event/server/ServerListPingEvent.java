// Stand-in written for this plug-in, not Bukkit.
package org.bukkit.event.server;

import org.bukkit.util.CachedServerIcon;

public class ServerListPingEvent {
	private String motd;
	private int maxPlayers;
	private CachedServerIcon icon;

	public ServerListPingEvent(String motd, int maxPlayers) {
		this.motd = motd;
		this.maxPlayers = maxPlayers;
	}

	public void setMotd(String motd) {
		this.motd = motd;
	}

	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}

	public void setServerIcon(CachedServerIcon icon) {
		this.icon = icon;
	}

	@Override
	public String toString() {
		// Bukkit's event has no such summary; the server here prints this text for ping.
		return "motd: " + motd + ", max players: " + maxPlayers + ", icon: " + (icon == null ? "none" : icon);
	}
}
