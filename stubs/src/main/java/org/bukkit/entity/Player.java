// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final Server server;

	public Player(String name, boolean op, Server server) {
		super(name, op);
		this.server = server;
	}

	/**
	 * Returns true even when no command matches, unlike Bukkit, which then gives false.
	 */
	public boolean performCommand(String command) {
		server.dispatch(this, command);
		return true;
	}
}
