// Stand-in for Bukkit's ConfigurationSection.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ConfigurationSection {

	private final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	private Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (String key : map.keySet()) {
			keys.add(key);
			if (deep && getConfigurationSection(key) != null) {
				for (String sub : getConfigurationSection(key).getKeys(true)) {
					keys.add(key + "." + sub);
				}
			}
		}
		return keys;
	}

	/**
	 * A value that is not a list throws ClassCastException here, while Bukkit returns null.
	 */
	public List<?> getList(String path) {
		return (List<?>) get(path);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
