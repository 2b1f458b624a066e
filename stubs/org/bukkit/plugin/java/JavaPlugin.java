// Stand-in written for this plug-in, not Bukkit.
package org.bukkit.plugin.java;

import java.net.URLClassLoader;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin implements CommandExecutor {
	private final Server server = Bukkit.getServer();
	private final Logger logger = new Logger(getClass().getName(), null) {
		@Override
		public void info(String message) {
			server.print("log", message);
		}
	};
	private FileConfiguration config;
	private boolean enabled;

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	/** The config.yml in the plug-in's own jar. */
	public FileConfiguration getConfig() {
		if (config == null) {
			// Only the jar's config.yml is read; Bukkit reads the data folder's copy first.
			config = new FileConfiguration(((URLClassLoader) getClass().getClassLoader()).findResource("config.yml"));
		}
		return config;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Runs even when the state is unchanged, unlike Bukkit.
		if (enabled) {
			onEnable();
		} else {
			onDisable();
		}
	}
}
