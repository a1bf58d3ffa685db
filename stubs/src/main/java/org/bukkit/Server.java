// Stand-in for the Bukkit server: loads the plug-in and feeds it commands from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	private final CommandSender console = new CommandSender("CONSOLE", true);
	public final JavaPlugin plugin;

	public Server() throws ReflectiveOperationException {
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(yml));
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Echoes every line, the console's too, and ignores names missing from plugin.yml, where
	 * Bukkit answers with an unknown-command message.
	 */
	public void dispatch(CommandSender sender, String line) {
		System.out.println(sender.getName() + " issued server command: /" + line);
		String[] words = line.split(" ");
		if (((Map<?, ?>) yml.get("commands")).containsKey(words[0])) {
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.plugin.onEnable();
		Map<String, Player> players = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] parts = line.split(" ", 2);
			CommandSender sender = parts[0].equals("console") ? server.console : players.computeIfAbsent(parts[0], name -> new Player(name, Arrays.asList(args).contains(name), server));
			server.dispatch(sender, parts[1]);
		}
		server.plugin.onDisable();
	}
}
