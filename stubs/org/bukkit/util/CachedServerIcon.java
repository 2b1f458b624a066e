// Stand-in written for this plug-in, not Bukkit.
package org.bukkit.util;

public class CachedServerIcon {
	private final String name;

	public CachedServerIcon(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
