/*
 * Handles the control, work and warn commands and a login gate that reads a shared work flag. Only
 * /work on changes that flag, and onLogin refuses players while it is set. Warn tells the named
 * online player, confirms to the sender and broadcasts the warning to the server.
 */
package main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MainBackup extends JavaPlugin implements Listener{
	/**
	 * Starts false on each load and is set only by /work on with servercontrol.work.on.
	 */
	boolean work = false;
	@Override
	public void onEnable(){
		getLogger().info(ChatColor.GOLD + "----------------------------");
		getLogger().info(ChatColor.AQUA + "-------Server Control-------");
		getLogger().info(ChatColor.BLUE + "---Plugin by ExampleDev---");
		getLogger().info(ChatColor.GREEN + "~~~~~~~Version 0.0.1~~~~~~~~");
		getLogger().info(ChatColor.DARK_RED + "---------ENABLED------------");
		getLogger().info(ChatColor.GREEN + "-----------------------------");
	}
	
	@Override
	public void onDisable(){
		getLogger().info(ChatColor.GOLD + "----------------------------");
		getLogger().info(ChatColor.AQUA + "-------Server Control-------");
		getLogger().info(ChatColor.BLUE + "---Plugin by ExampleDev---");
		getLogger().info(ChatColor.GREEN + "~~~~~~~Version 0.0.1~~~~~~~~");
		getLogger().info(ChatColor.DARK_RED + "---------DISABLED-----------");
		getLogger().info(ChatColor.GREEN + "-----------------------------");
	}
	
	/**
	 * The command names differ, so at most one of the separate if blocks runs, and the method
	 * returns true on every path, so the usage text from plugin.yml is never shown.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// No permission is checked for the help text, and arguments given after /control get no
		// reply.
		if (cmd.getName().equalsIgnoreCase("control")){
			// When sender only types command
			if (args.length == 0){
				sender.sendMessage(ChatColor.AQUA + "Server Control");
				sender.sendMessage(ChatColor.BLUE + "Plugin by ExampleDev");
				sender.sendMessage(ChatColor.GREEN + "Work-- enables work mode." );
				sender.sendMessage(ChatColor.GREEN + "Warn a User.");
				sender.sendMessage(ChatColor.GREEN + "More to be added later...");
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
			}
			// When args == 1
			if (args.length == 1){
				
				// When arg[0] is on...
				if (args[0].equalsIgnoreCase( "on")){
					
					// When sender has the permission from plugin.yml
					if (sender.hasPermission("servercontrol.work.on")){
						this.work = true;
					}
					
				}
				if (args[0].equalsIgnoreCase("off")){
					if (sender.hasPermission("servercontrol.work.on")){
						
					}
				}
			}
			
		}
		// Unlike work, this branch checks no permission, so any sender able to run the command can
		// warn.
		if (cmd.getName().equalsIgnoreCase("warn")){
			if (args.length == 0){
				sender.sendMessage(ChatColor.AQUA + "Server Control-->Warn");
				sender.sendMessage(ChatColor.BLUE + "Plugin by ExampleDev");
				sender.sendMessage(ChatColor.RED + "Usage /warn <username> <warning>");
			}
			if (args.length != 0){
			Player target = getServer().getPlayerExact(args[0]);
			// getPlayerExact finds only online players, so an offline or unknown name yields null
			// and the sender gets no reply.
			if (target != null && target.isOnline()){
				String warning = "";
				// Words after the name are joined with a space after each, e.g. Bob spam chat
				// gives "spam chat ".
				for (int i = 1; i < args.length; i++) { 
		          warning = warning + args[i] + " ";
				}
				target.sendMessage("You have been warned by " + sender.getName() + " for " + ChatColor.RED + warning);
				sender.sendMessage("You have warned " + args[0]);
				getServer().broadcastMessage(ChatColor.GOLD + "["+ ChatColor.DARK_RED + "Punishment" + ChatColor.GOLD + "] " + ChatColor.GREEN + sender.getName() + " has warned " + target.getName() + " for " + ChatColor.RED + warning);
			}
			}
		}
		return true;
		
		
	}
	
	/**
	 * While work is true, players who are neither op nor hold servercontrol.bypass are refused
	 * with KICK_OTHER and the config's No entry text; bypass holders are set back to allowed.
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
}
