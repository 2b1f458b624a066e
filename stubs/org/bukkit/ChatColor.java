// Stand-in written for this plug-in, not Bukkit.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), AQUA('b'), BLUE('9'), GREEN('a'), DARK_RED('4'), LIGHT_PURPLE('d'), RED('c'), GRAY('7'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
