// Stand-in for a Bukkit server: enables the plug-ins in plugins/, then takes lines until "stop":
// "op NAME", "NAME: text" (a player's chat or /command) or a console command.
package org.bukkit;

import java.io.File;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		List<JavaPlugin> plugins = new ArrayList<>();
		Map<String, Command> commands = new HashMap<>();
		// Enables jars in folder-listing order, without Bukkit's depend and softdepend ordering.
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
			Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
			plugin.init(server, new PluginDescriptionFile(yml), new File("plugins", (String) yml.get("name")));
			((Map<String, Map<String, String>>) yml.get("commands"))
					.forEach((name, values) -> commands.put(name, new Command(plugin, values.get("usage"))));
			plugins.add(plugin);
			plugin.onEnable();
		}
		Map<String, Player> players = new HashMap<>();
		Scanner input = new Scanner(System.in);
		String line;
		while (input.hasNextLine() && !(line = input.nextLine()).equals("stop")) {
			String[] parts = line.split(": ", 2);
			CommandSender sender = parts.length < 2 ? System.out::println : players.computeIfAbsent(parts[0], Player::new);
			String text = parts[parts.length - 1];
			if (line.startsWith("op ")) {
				players.computeIfAbsent(line.substring(3), Player::new).setOp(true);
			} else if (sender instanceof Player && !text.startsWith("/")) {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent((Player) sender, text);
				// Runs on the main thread, though Bukkit usually fires this event asynchronously.
				server.pluginManager.callEvent(event);
				System.out.println("<" + parts[0] + "> " + event.getMessage());
			} else {
				String[] words = text.replaceFirst("^/", "").split(" ");
				Command command = commands.get(words[0]);
				if (command == null) {
					sender.sendMessage("Unknown command");
				} else {
					command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				}
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}
}
