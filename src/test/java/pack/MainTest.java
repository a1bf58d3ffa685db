/*
 * Drives the plug-in through the stub server and checks what it prints. Before each test, enable
 * deletes the config file, sends System.out into a buffer, builds a Server that loads the plug-in
 * named in plugin.yml, enables it and creates an op player. Each test then dispatches command
 * lines through run and checks the captured text, which also holds the server's "issued server
 * command" echo of every dispatched line.
 */
package pack;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class MainTest {

	private final Path config = Paths.get("plugins/RandomCommand/config.yml");
	/**
	 * Collects all console output, including every CommandSender message, which the stubs print
	 * instead of delivering.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Player admin;

	@Before
	public void enable() throws Exception {
		// Removing the file first makes onEnable write a fresh default config, which the first
		// test checks.
		Files.deleteIfExists(config);
		System.setOut(new PrintStream(out, true));
		server = new Server();
		server.plugin.onEnable();
		admin = new Player("Admin", true, server);
	}

	private String run(CommandSender sender, String line) {
		// Clearing first leaves only this command's output, starting with its echo line.
		out.reset();
		server.dispatch(sender, line);
		return out.toString();
	}

	@Test
	public void enableWritesConfigAndDisableSaysSo() {
		assertTrue(Files.exists(config));
		assertTrue(out.toString().contains("Abilitato !"));
		out.reset();
		server.plugin.onDisable();
		assertTrue(out.toString().contains("RandomCommand Disabilitato"));
	}

	@Test
	public void creditsNeedPermissionAndVerShowsVersion() {
		assertTrue(run(admin, "rc").contains("[Admin] [RC] RandomComman  v1.0"));
		assertTrue(run(new Player("Guest", false, server), "rc").contains("[Guest] Non hai i permessi"));
		assertTrue(run(admin, "rc ver").contains("RandomCommand v.1.0"));
	}

	@Test
	public void cmdRunsRandomCommandThenCoolsDown() throws Exception {
		Files.write(config, Arrays.asList("Cooldown: 1", "Liste:", "  prova:", "  - say {player} uno", "  - say {player} due"));
		assertTrue(run(admin, "rc reload").contains("Config ricaricata correttamente"));
		// (?s) lets .* span the echo of /rc cmd prova; performCommand then dispatches the chosen
		// say line, whose echo must come last.
		assertTrue(run(admin, "rc cmd prova").matches("(?s).*Admin issued server command: /say Admin (uno|due)\n"));
		assertTrue(run(admin, "rc cmd prova").contains("wait 1 seconds"));
		// 2.5 s passes the 1 s cooldown with margin, so the next call runs again.
		Thread.sleep(2500);
		assertTrue(run(admin, "rc cmd prova").contains("/say Admin "));
	}

	@Test
	public void cmdErrors() {
		assertTrue(run(admin, "rc cmd").contains("Uso corretto"));
		assertTrue(run(admin, "rc cmd nessuna").contains("Non esiste nessuna lista"));
		assertTrue(run(admin, "rc cmd default").contains("Nessun Comando Presente"));
		// assertEquals shows the console gets only the echo and the refusal, with no other output.
		assertEquals("CONSOLE issued server command: /rc cmd premi\n[CONSOLE] Only Player can run this command\n", run(server.getConsoleSender(), "rc cmd premi"));
	}

	@Test
	public void listNamesListsButDefault() {
		String list = run(admin, "rc list");
		assertTrue(list.contains("[Admin] premi\n"));
		assertFalse(list.contains("default"));
	}
}
