/*
 * Handles the /rc command of a Bukkit plugin: it prints an info banner, reloads the config, runs a
 * random command from a named list under the config section "Liste" as the calling player, lists
 * the list names, or shows the plugin version. After a random command runs, the player gets a
 * cooldown. Its remaining seconds live in cooldownlist, and the repeating task in cooldowntask
 * lowers them by one each second. Both maps are created in onEnable, so onCommand depends on the
 * plugin having been enabled first.
 */
package pack;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {



	/**
	 * Seconds of cooldown left per player; a player having an entry at all is what blocks a new
	 * /rc cmd.
	 */
	private HashMap<Player, Integer> cooldownlist;
	/**
	 * The countdown task for each player; it is removed together with the player's cooldown entry
	 * when the count reaches zero.
	 */
	private HashMap<Player, BukkitRunnable> cooldowntask;


	public void onEnable() {


		// Writes the bundled config.yml if none exists, so that "Liste" and "Cooldown" can be read
		// later.
		this.saveDefaultConfig();
		this.getServer().getConsoleSender().sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + ChatColor.BOLD.toString() +  "R" + ChatColor.GREEN + "C" + ChatColor.RESET + ChatColor.BLACK + "]" + ChatColor.RED + " RandomCommand " + "by " + ChatColor.AQUA + " Mario " + ChatColor.RED + " - www.plugins.example - " + "Abilitato !");



		cooldownlist= new HashMap<>();
		cooldowntask = new HashMap<>();


	}


	public void onDisable() {

		// Plugin shutdown logic
		this.getServer().getConsoleSender().sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + ChatColor.BOLD.toString() + "R" + ChatColor.GREEN + "C" + ChatColor.RESET + ChatColor.BLACK + "]" + ChatColor.GOLD +" RandomCommand Disabilitato" + " ! ");

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

		// Null for the console; the cmd branch only uses it once sender instanceof Player has been
		// checked.
		Player player = sender instanceof Player ? (Player) sender : null;


		// The banner shows for /rc with no arguments, and control then reaches the args.length
		// check, which returns false.
		if(cmd.getName().equalsIgnoreCase("rc") && args.length == 0) {


			if(sender.hasPermission("randomcommand.base")) {

				sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + ChatColor.BOLD.toString() + "R" + ChatColor.GREEN + "C"+ ChatColor.RESET  + ChatColor.BLACK + "]" + ChatColor.GOLD + " RandomComman "  + ChatColor.RED + " v1.0 " + ChatColor.GOLD + " by " + ChatColor.AQUA + " Mario " + ChatColor.GREEN + " www.plugins.example");
			}else {
				sender.sendMessage("Non hai i permessi per eseguire il comando");
			}
		}



		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only Player can run this command");
		}

		// Returning false makes Bukkit send the usage text from plugin.yml; it also keeps args[0]
		// below from being read on an empty array.
		if(args.length == 0) {
			return false;
		}


		if(args[0].equalsIgnoreCase("reload")) {
			if (sender.hasPermission("randomcommand.reload")) {
				reloadConfig();
				sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + ChatColor.BOLD.toString() + "R" + ChatColor.GREEN + "C"+ ChatColor.RESET  + ChatColor.BLACK + "]" + ChatColor.GOLD + " Config ricaricata correttamente !");
			}else {
				sender.sendMessage(ChatColor.RED + "Non hai i permessi per eseguire il comando");
			}
		}


		if(cmd.getName().equalsIgnoreCase("rc") && args[0].equalsIgnoreCase("cmd") && sender instanceof Player){
			if(sender.hasPermission("randomcommand.cmd")) {


				int verifica = 0;

				if(args.length <= 1) {

					sender.sendMessage(ChatColor.GOLD + "Uso corretto /rc cmd <nome lista>" );


				}else if(args.length == 2){


					// With Cooldown set to 5, two seconds after use this reports 3 seconds left.
					if (cooldownlist.containsKey(player)) {
						player.sendMessage(ChatColor.RED + "You can't repeat command wait " + ChatColor.GOLD + cooldownlist.get(player) + ChatColor.RED + " seconds");
						return true;

					}




					String arg = args[1];




					// getKeys(true) is deep, so nested paths such as "a.b" are matched too; equals
					// makes the match case-sensitive.
					for(String key : getConfig().getConfigurationSection("Liste").getKeys(true)) {


						if(arg.equals(key)) {

							// Marks that some list matched, even an empty one, so the "no such
							// list" message is not sent.
							verifica = 1;
							List<String>ls = (List<String>) getConfig().getList("Liste." + key);

							if(ls.size() != 0) {


								// nextInt(size) yields an index from 0 to size-1, so each entry is
								// equally likely.
								String  comando = ls.get(new Random().nextInt(ls.size()));

								if(comando.contains("{player}")) {
									player.performCommand(comando.replace("{player}", player.getName()));

								}else {
									player.performCommand(comando);

								}


								//cooldown

								int cooldown = getConfig().getInt("Cooldown");
								// getInt returns 0 when "Cooldown" is missing; the first tick then
								// drops the value to -1 and clears the cooldown after one second.
								cooldownlist.put(player, cooldown);

								// counts the cooldown down once per second and clears it when it runs out
								cooldowntask.put(player,new BukkitRunnable() {
									@Override
									public void run() {



										// With Cooldown 3, the value goes 3 to 2 to 1 to 0 over
										// three seconds, and at 0 both entries are removed and the
										// task stops.
										cooldownlist.put(player, cooldownlist.get(player) - 1);
										if (cooldownlist.get(player) <= 0) {
											cooldownlist.remove(player);
											cooldowntask.remove(player);
											cancel();


										}
									}
								});
								// Delay and period are 20 ticks each, about one second at the
								// normal tick rate.
								cooldowntask.get(player).runTaskTimer(this, 20, 20);








							}else if(ls.size() == 0) {
								sender.sendMessage(ChatColor.RED + "Nessun Comando Presente nella Lista selezionata");

							}
						}
					}
					if(verifica == 0)sender.sendMessage(ChatColor.RED + "Non esiste nessuna lista con questo nome");

				}
			}else {
				sender.sendMessage(ChatColor.RED + "Non hai i permessi per eseguire il comando");
			}
		}

		if(cmd.getName().equalsIgnoreCase("rc") && args[0].equalsIgnoreCase("list")) {

			if(sender.hasPermission("randomcommand.list")) {



				String liste = null;

				for(String key : getConfig().getConfigurationSection("Liste").getKeys(true)) {

					// Skips the "default" key and joins the others with ", ", so keys a and b give
					// "a, b".
					if(key != null && !key.equals("default")) {

						if(liste != null) {
							liste = liste + ", " + key ;

						}else if(liste == null) {
							liste = key;
						}

					}
				}




				if(liste != null) {
					sender.sendMessage(ChatColor.GREEN + "========================");
					sender.sendMessage(ChatColor.GOLD + "Liste presenti :");
					sender.sendMessage(ChatColor.AQUA + liste);
					sender.sendMessage(ChatColor.GREEN + "========================");

				}else {
					sender.sendMessage(ChatColor.RED + "Liste non presenti o vuote" );
				}



			}else {
				sender.sendMessage(ChatColor.RED + "Non hai i permessi per eseguire il comando");
			}

		}


		if(cmd.getName().equalsIgnoreCase("rc") && args[0].equalsIgnoreCase("ver")) {
			// Read from the version in plugin.yml.
			String versione = this.getDescription().getVersion();
			sender.sendMessage(ChatColor.GREEN + "========================");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.GOLD + "     RandomCommand v." + ChatColor.DARK_AQUA + versione);
			sender.sendMessage("");
			sender.sendMessage(ChatColor.GREEN + "========================");

		}

		return false;

	}

}
