/*
 * Runs the compiled plug-in end to end. Each test builds a fresh Server that writes into a byte
 * buffer, loads target/classes, types console lines such as op, join, ping and NAME /command, and
 * then searches the captured text. Every printed line starts with a bracketed tag naming where it
 * went, so each check pairs a tag with the exact coloured message. Building a Server repoints
 * Bukkit's static server, so runs must happen one at a time.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class MainTest {
	/**
	 * Each ChatColor prints as § plus its code letter, so these prefixes match the raw colour
	 * codes in the captured output.
	 */
	private static final String PREFIX = ChatColor.LIGHT_PURPLE + "[Server-Control]";
	private static final String PUNISH = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "Punishment" + ChatColor.GOLD + "] ";

	/** Loads the plug-in from the build output as the stand-in server loads its jar, types the lines, stops. */
	private static String run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush, with UTF-8 on both the writing and the decoding side, keeps every line and
		// every § intact in the buffer.
		Server server = new Server(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		server.load(new File("target/classes"));
		// End of input ends run just as stop does, so the plug-in is disabled and its disable
		// output is captured before the buffer is read.
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return bytes.toString(StandardCharsets.UTF_8);
	}

	@Test
	void bannersAreLoggedOnEnableAndDisable() throws Exception {
		String out = run();
		int enabled = out.indexOf("[log] " + ChatColor.DARK_RED + "---------ENABLED");
		// If the DISABLED banner is missing, its index is -1 and enabled < -1 fails, so both the
		// presence and the order of the banners are checked.
		assertTrue(enabled >= 0 && enabled < out.indexOf("[log] " + ChatColor.DARK_RED + "---------DISABLED"), out);
	}

	@Test
	void controlShowsHelpAndRefusesArguments() throws Exception {
		String out = run("join Steve", "Steve /control", "Steve /control now");
		assertTrue(out.contains("[to Steve] " + ChatColor.GREEN + "Work: Enables work mode."), out);
		assertTrue(out.contains("[to Steve] " + PREFIX + ChatColor.RED + "No arguments allowed. Do /control for help."), out);
	}

	@Test
	void warnTellsTargetSenderAndServerOrSaysWhatIsWrong() throws Exception {
		// The console sender is named CONSOLE and passes every permission check.
		String out = run("op Admin", "join Admin", "join Steve", "Admin /warn Steve spam in chat", "Admin /warn", "Admin /warn Ghost spam", "console /warn Steve spam");
		// The expected reason ends in a space, so the output must keep that trailing space.
		assertTrue(out.contains("[to Steve] " + PUNISH + ChatColor.RESET + "You have been warned by Admin for " + ChatColor.RED + "spam in chat "), out);
		assertTrue(out.contains("[to Admin] " + PREFIX + ChatColor.RESET + "You have warned Steve"), out);
		assertTrue(out.contains("[broadcast] " + PUNISH + ChatColor.GREEN + "Admin has warned Steve for " + ChatColor.RED + "spam in chat "), out);
		assertTrue(out.contains("[to Admin] " + ChatColor.RED + "Usage /warn <username> <warning>"), out);
		assertTrue(out.contains("[to Admin] " + PUNISH + ChatColor.GOLD + "Ghost" + ChatColor.RED + " Is not online or does not exsist."), out);
		assertTrue(out.contains("[broadcast] " + PUNISH + ChatColor.GREEN + "CONSOLE has warned Steve"), out);
		// A non-operator's /warn must leave the output exactly as it is for a run without it: no
		// reply, broadcast or error line.
		assertEquals(run("join Steve"), run("join Steve", "Steve /warn Steve spam"));
	}

	@Test
	void workModeKicksAndLetsOnlyOperatorsInUntilOff() throws Exception {
		// The second join Steve must be refused while work mode is on, and the second join Admin
		// shows that operators still get in.
		String out = run("op Admin", "join Admin", "join Steve", "Admin /work on", "join Steve", "join Admin", "Admin /work off", "join Steve");
		assertTrue(out.contains("[kick Steve] " + ChatColor.RED + "Server Workmode Enabled."), out);
		assertTrue(out.contains("[to Admin] " + PREFIX + ChatColor.GRAY + "Work mode Enabled!"), out);
		int refused = out.indexOf("[refused Steve] §cThe server is in work mode. Please come back later.");
		int off = out.indexOf("[to Admin] " + PREFIX + ChatColor.GRAY + "Work mode Disabled!");
		// Order is checked by position: the Admin join must come after the refusal, and Steve's
		// join must come after the off message.
		assertTrue(refused > 0 && out.indexOf("[server] Admin joined", refused) > 0 && out.indexOf("[server] Steve joined", off) > off, out);
	}

	@Test
	void pingShowsNormalMotdOrWorkModeWithIcon() throws Exception {
		String out = run("ping", "op Admin", "join Admin", "Admin /work on", "ping");
		// Even before work mode, the plug-in changes the motd while the server's 20 max players
		// stay as they are.
		assertTrue(out.contains("[ping] motd: §aWelcome to the server!, max players: 20, icon: none"), out);
		assertTrue(out.contains("[ping] motd: §cWork mode: back soon, max players: 2, icon: work.png"), out);
	}

	@Test
	void joinGreetsOnlyExampledev() throws Exception {
		String out = run("join exampledev", "join Steve");
		assertTrue(out.contains("[to exampledev] " + ChatColor.RED + "This server uses Server Control!! :)"), out);
		assertFalse(out.contains("[to Steve]"), out);
	}
}
