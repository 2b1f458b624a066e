/*
 * Holds a standalone /warn handler that tells the named online player, confirms to the sender and
 * broadcasts the warning with a Punishment tag. It returns false for any other command, so Bukkit
 * shows that command's usage. The constructor ignores its Main argument.
 */
package main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Warn extends JavaPlugin implements CommandExecutor{
	
	private String punish;
	
	public Warn(Main plugin) {
		
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		punish = ChatColor.GOLD + "["+ ChatColor.DARK_RED + "Punishment" + ChatColor.GOLD + "] ";
		if (cmd.getName().equalsIgnoreCase("warn")){
			if (args.length == 0){
				sender.sendMessage(ChatColor.AQUA + "Server Control-->Warn");
				sender.sendMessage(ChatColor.BLUE + "Plugin by ExampleDev");
				sender.sendMessage(ChatColor.RED + "Usage /warn <username> <warning>");
			}
			String warning = "";
			for (int i = 1; i < args.length; i++) { 
		          warning = warning + args[i] + " ";
		    }
			if (args.length != 0){
				// The lookup is by exact name; an unknown or offline name gets the not-online
				// reply instead.
				Player target = getServer().getPlayerExact(args[0]);
				if (target != null){
					target.sendMessage(punish + ChatColor.RESET + "You have been warned by " + sender.getName() + " for " + ChatColor.RED + warning);
					sender.sendMessage(punish + ChatColor.RESET + "You have warned " + args[0]);
					getServer().broadcastMessage(punish + ChatColor.GREEN + sender.getName() + " has warned " + target.getName() + " for " + ChatColor.RED + warning);
				}else{
					sender.sendMessage(punish + ChatColor.GOLD + args[0] + ChatColor.RED + " Is not online or does not exsist.");
				}
			}
			return true;
		}else{
			return false;
		}
	}
}
