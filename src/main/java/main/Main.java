/*
 * Runs a Bukkit plugin that answers the control, warn and work commands and keeps a work-mode flag
 * that the event handlers below read. The work command sets the flag, kicks everyone online and
 * turns the whitelist on. While the flag is set, the login handler turns away players who lack op
 * or the bypass permission, and the ping handler changes the server-list entry. Texts for the
 * refusal and list views come from the plugin config, with & turned into the section sign used for
 * colour codes.
 */
package main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Whether work mode is on. Set by /work on.
	 */
	boolean work = false;
	
	/**
	 * prefix refers to this-- [Server-Control]
	 */
	private String prefix;
	
	/**
	 * punish refers to this -- [Punishment]
	 */
	private String punish;
	
	@Override
	public void onEnable(){
		getLogger().info(ChatColor.GOLD + "----------------------------");
		getLogger().info(ChatColor.AQUA + "-------Server Control-------");
		getLogger().info(ChatColor.BLUE + "---Plugin by ExampleDev---");
		getLogger().info(ChatColor.GREEN + "~~~~~~~Version 0.1~~~~~~~~");
		getLogger().info(ChatColor.DARK_RED + "---------ENABLED------------");
		getLogger().info(ChatColor.GREEN + "-----------------------------");
		// Registering this object as its own listener is what makes the join, login and ping
		// handlers fire; without it the work flag would be set but never checked.
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	@Override
	public void onDisable(){
		getLogger().info(ChatColor.GOLD + "----------------------------");
		getLogger().info(ChatColor.AQUA + "-------Server Control-------");
		getLogger().info(ChatColor.BLUE + "---Plugin by ExampleDev---");
		getLogger().info(ChatColor.GREEN + "~~~~~~~Version 0.1~~~~~~~~");
		getLogger().info(ChatColor.DARK_RED + "---------DISABLED-----------");
		getLogger().info(ChatColor.GREEN + "-----------------------------");
	}
	
	/**
	 * A single dispatcher serves all three commands by comparing cmd.getName() case-insensitively,
	 * and every path returns true, so the usage text from plugin.yml is never shown.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		prefix = ChatColor.LIGHT_PURPLE + "[Server-Control]";
		if (cmd.getName().equalsIgnoreCase("control")){
			if (sender.hasPermission("servercontrol.help")){
				if (args.length == 0){
					sender.sendMessage(ChatColor.GOLD + "----------------------------");
					sender.sendMessage(ChatColor.AQUA + "Server Control " + ChatColor.DARK_RED + "<<IN BETA>>");
					sender.sendMessage(ChatColor.BLUE + "Plugin by ExampleDev");
					sender.sendMessage(ChatColor.GREEN + "Work: Enables work mode.");
					sender.sendMessage(ChatColor.GREEN + "Warn: Warn a User.");
					sender.sendMessage(ChatColor.GREEN + "More to be added later...");
					sender.sendMessage(ChatColor.GOLD + "----------------------------");
				}
				if (args.length != 0){
					sender.sendMessage(prefix + ChatColor.RED + "No arguments allowed. Do /control for help.");
				}
				return true;
			}
		}
		punish = ChatColor.GOLD + "["+ ChatColor.DARK_RED + "Punishment" + ChatColor.GOLD + "] ";
		// The lookup runs before any command is matched and uses the exact name, so for /warn Bob
		// hi it resolves Bob; an offline or misspelled name gives null.
		Player target = args.length != 0 ? getServer().getPlayerExact(args[0]) : null;
		if (cmd.getName().equalsIgnoreCase("warn")){
			if (sender.hasPermission("servercontrol.warn")){
				if (args.length == 0){
					sender.sendMessage(ChatColor.AQUA + "Server Control-->Warn");
					sender.sendMessage(ChatColor.BLUE + "Plugin by ExampleDev");
					sender.sendMessage(ChatColor.RED + "Usage /warn <username> <warning>");
				}
				// Words after the name are joined with a space after each, so /warn Bob spam chat
				// yields the reason "spam chat "; with only a name the reason is empty.
				String warning = "";
				for (int i = 1; i < args.length; i++) { 
			          warning = warning + args[i] + " ";
			    }
				if (args.length != 0){
					if (target != null){
						target.sendMessage(punish + ChatColor.RESET + "You have been warned by " + sender.getName() + " for " + ChatColor.RED + warning);
						sender.sendMessage(prefix + ChatColor.RESET + "You have warned " + args[0]);
						getServer().broadcastMessage(punish + ChatColor.GREEN + sender.getName() + " has warned " + target.getName() + " for " + ChatColor.RED + warning);
						return true;
					}else{
						sender.sendMessage(punish + ChatColor.GOLD + args[0] + ChatColor.RED + " Is not online or does not exsist.");
					}
				}
				return true;
			}else{
				return true;
			}
			
		}
		if (cmd.getName().equalsIgnoreCase("work")){
			// When sender only types command
			if (args.length == 0){
				if (sender.hasPermission("servercontrol.work")){
					sender.sendMessage(ChatColor.AQUA + "Server Control-->Work");
					sender.sendMessage(ChatColor.BLUE + "Plugin by ExampleDev");
					sender.sendMessage(ChatColor.RED + "Usage <on/off>");
				}
				return true;
			}
			// When args == 1
			if (args.length == 1){
				
				// When arg[0] is on...
				if (args[0].equalsIgnoreCase( "on")){
					
					// When sender has the permission from plugin.yml
					if (sender.hasPermission("servercontrol.work.on")){
						// Only this line sets the flag that onLogin and MOTD read, and the kicks
						// below clear out players who joined before work mode began.
						this.work = true;
						
						// Kick all online players when work mode is turned on.
						for (Player player : Bukkit.getOnlinePlayers()){  
					        player.kickPlayer(ChatColor.RED + "Server Workmode Enabled. Please reconnect later. Sorry for the inconvenience.");
					    }
						

						// isEnabled() is true while the plugin runs, so this turns the whitelist
						// on; /work off turns it off again.
						getServer().setWhitelist(this.isEnabled());
						sender.sendMessage(prefix + ChatColor.GRAY + "Work mode Enabled!");
					}
				}
				
				if (args[0].equalsIgnoreCase("off")){
					if (sender.hasPermission("servercontrol.work.off")){
						this.work = false;
						getServer().setWhitelist(false);
						sender.sendMessage(prefix + ChatColor.GRAY + "Work mode Disabled!");
					}
				}
			}
			return true;
		}else{
			return true;
		}
	}
	
	@EventHandler
	public void Lorrenor(PlayerJoinEvent e) {
	Player p = e.getPlayer();
	if (p.getName().contains("exampledev")) {
	p.sendMessage("");
	p.sendMessage("-------Server Control-------");
	p.sendMessage(ChatColor.RED + "This server uses Server Control!! :)");
	p.sendMessage("----------------------------");
	p.sendMessage("");
	}
	}
	
	/**
	 * Runs at HIGHEST priority, after lower-priority login handlers. Bypass holders get allow(),
	 * which resets the result to allowed even after an earlier refusal such as the whitelist's.
	 */
	@EventHandler(priority= EventPriority.HIGHEST)
	public void onLogin(PlayerLoginEvent event){
		Player player = event.getPlayer();
		if(work == true){
			if (!player.isOp() && !player.hasPermission("servercontrol.bypass")){
				event.disallow(PlayerLoginEvent.Result.KICK_OTHER, getConfig().getString("No entry").replaceAll("&", "§"));
			}else{
				if (work == true && player.hasPermission("servercontrol.bypass")){
					event.allow();
				}
			}
		}
	}
	
	/**
	 * During work mode it reports a maximum of 2, loads work.png from the working directory on
	 * each ping and shows the work motd; otherwise only the Normal motd is set.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void MOTD(ServerListPingEvent event) throws IllegalArgumentException, UnsupportedOperationException, Exception{
		if(work == true){
			
			event.setMaxPlayers(2);
			event.setServerIcon(Bukkit.loadServerIcon(new File("work.png")));
			event.setMotd(getConfig().getString("work motd").replaceAll("&", "§"));
		}else{
			event.setMotd(getConfig().getString("Normal motd").replaceAll("&", "§"));
		}
	}
}
