// Stand-in server written for this plug-in, not Bukkit: no network, no world; see the README.
package org.bukkit;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.CachedServerIcon;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Set<String> operators = new HashSet<>();
	private Map<String, Object> description;
	private JavaPlugin plugin;
	private boolean whitelist;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String node) {
			return true;
		}

		public void sendMessage(String message) {
			print("console", message);
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.load(new File(args[0]));
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Reads plugin.yml from the jar, constructs the class that main names and enables it. */
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// the plug-in's classes come from its jar, the API from the server
				if (name.startsWith("org.bukkit.") || findResource(name.replace('.', '/') + ".class") == null) {
					return super.loadClass(name, resolve);
				}
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					return loaded != null ? loaded : findClass(name);
				}
			}
		};
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		// onLoad is never called here; Bukkit calls it before enabling a plug-in.
		plugin.setEnabled(true);
	}

	/** Takes lines until stop or the end of input, then disables the plug-in. */
	public void run(BufferedReader in) throws IOException {
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				type(line.trim().split(" +"));
			} catch (RuntimeException e) {
				print("error", e.toString());
			}
		}
		plugin.setEnabled(false);
	}

	private void type(String[] words) {
		if (words[0].equals("op")) {
			operators.add(words[1].toLowerCase());
			print("server", words[1] + " is an operator");
		} else if (words[0].equals("join")) {
			join(new Player(this, words[1]));
		} else if (words[0].equals("ping")) {
			ServerListPingEvent ping = new ServerListPingEvent("A stand-in server", 20);
			pluginManager.callEvent(ping);
			print("ping", ping.toString());
		} else if (words.length > 1 && words[1].startsWith("/")) {
			command(words[0].equals("console") ? console : getPlayerExact(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (!words[0].isEmpty()) {
			print("server", "Type op NAME, join NAME, NAME /COMMAND ARGS..., ping or stop");
		}
	}

	private void join(Player player) {
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		// No name is ever white-listed here, so with the whitelist on, every non-operator starts
		// out refused.
		if (whitelist && !player.isOp()) {
			login.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "You are not white-listed on this server!");
		}
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print("refused " + player.getName(), login.getKickMessage());
			return;
		}
		online.put(player.getName().toLowerCase(), player);
		print("server", player.getName() + " joined");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	private void command(CommandSender sender, String label, String[] args) {
		// Only the exact lower-cased label is looked up; Bukkit also resolves plugin.yml aliases.
		Map<?, ?> commands = (Map<?, ?>) description.getOrDefault("commands", Map.of());
		if (sender == null) {
			print("server", "No such player is online");
		} else if (!commands.containsKey(label.toLowerCase())) {
			sender.sendMessage("Unknown command.");
		} else {
			// No plugin.yml permission is checked and a false return shows no usage, though Bukkit
			// does both.
			plugin.onCommand(sender, new Command(label.toLowerCase()), label, args);
		}
	}

	public Player getPlayerExact(String name) {
		return online.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	public void broadcastMessage(String message) {
		print("broadcast", message);
	}

	public void setWhitelist(boolean whitelist) {
		this.whitelist = whitelist;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CachedServerIcon loadServerIcon(File file) throws Exception {
		BufferedImage image = ImageIO.read(file);
		if (image == null || image.getWidth() != 64 || image.getHeight() != 64) {
			throw new IllegalArgumentException(file + " is no 64x64 image");
		}
		return new CachedServerIcon(file.getName());
	}

	public boolean isOp(String name) {
		return operators.contains(name.toLowerCase());
	}

	/** Whether plugin.yml gives the permission node to everyone. */
	public boolean defaultsToTrue(String node) {
		Map<?, ?> permission = (Map<?, ?>) ((Map<?, ?>) description.getOrDefault("permissions", Map.of())).get(node);
		// Only a YAML boolean true counts; Bukkit's op and not op defaults give false here.
		return permission != null && Boolean.TRUE.equals(permission.get("default"));
	}

	public void kick(Player player, String message) {
		// No kick or quit event is fired here, unlike Bukkit.
		online.remove(player.getName().toLowerCase());
		print("kick " + player.getName(), message);
	}

	public void print(String to, String text) {
		out.println("[" + to + "] " + text);
	}
}
