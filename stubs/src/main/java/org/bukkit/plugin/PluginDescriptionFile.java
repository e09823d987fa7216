// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> values;

	/**
	 * Skips Bukkit's required name and version checks.
	 */
	public PluginDescriptionFile(Map<String, Object> values) {
		this.values = values;
	}

	public String getName() {
		return (String) values.get("name");
	}

	public String getVersion() {
		return String.valueOf(values.get("version"));
	}
}
