package main;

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
	/** Loads the plug-in from the build output as the stand-in server loads its jar, types the lines, stops. */
	private static String run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Server server = new Server(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		server.load(new File("target/classes"));
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return bytes.toString(StandardCharsets.UTF_8);
	}

	@Test
	void bannersAreLoggedOnEnableAndDisable() throws Exception {
		String out = run();
		int enabled = out.indexOf("[log] " + ChatColor.DARK_RED + "---------ENABLED");
		assertTrue(enabled >= 0 && enabled < out.indexOf("[log] " + ChatColor.DARK_RED + "---------DISABLED"), out);
	}
}
