// Stand-in written for this plug-in, not Bukkit.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	boolean hasPermission(String node);

	void sendMessage(String message);
}
