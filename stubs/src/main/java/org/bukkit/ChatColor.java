// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	RED, GOLD;

	@Override
	public String toString() {
		return this == RED ? "\u00a7c" : "\u00a76";
	}
}
