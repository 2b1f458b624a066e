// Stand-in written for this plug-in, not Bukkit.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final Server server;
	private final String name;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String node) {
		// Operators pass every node here, even ones that Bukkit denies them through a false
		// default.
		return isOp() || server.defaultsToTrue(node);
	}

	@Override
	public void sendMessage(String message) {
		server.print("to " + name, message);
	}

	public boolean isOp() {
		return server.isOp(name);
	}

	public boolean isOnline() {
		return server.getPlayerExact(name) == this;
	}

	public void kickPlayer(String message) {
		server.kick(this, message);
	}
}
