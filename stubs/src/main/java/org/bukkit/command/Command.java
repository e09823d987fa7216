// Stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final JavaPlugin owner;
	private final String usage;

	public Command(JavaPlugin owner, String usage) {
		this.owner = owner;
		this.usage = usage;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		// Skips Bukkit's permission test before onCommand.
		if (!owner.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
