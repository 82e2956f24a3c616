/*
 * Runs the AutoRestart plugin on a StandInServer and compares all console output with exact
 * expected text. start writes an optional config.yml into a new temporary folder under target,
 * builds a server on it and loads the plugin through the test class loader. Each test then types
 * command lines with enter and advances time with tick.
 */
package fr.elberio.autorestart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;

import org.bukkit.plugin.java.StandInServer;
import org.junit.Test;

public class AutoRestartTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	private File start(String yaml, String... players) throws Exception {
		File folder = Files.createTempDirectory(Paths.get("target"), "server").toFile();
		File config = new File(folder, "plugins/AutoRestart/config.yml");
		if (yaml != null) {
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), yaml.getBytes("UTF-8"));
		}
		// Needed because countdown calls start three times in one test, all writing to the same
		// stream.
		out.reset();
		server = new StandInServer(folder, new PrintStream(out, true, "UTF-8"), players);
		server.load(getClass().getClassLoader());
		return config;
	}

	@Test
	public void enableSavesDefaultConfig() throws Exception {
		// No config is written first, so the compared file can only come from the plugin saving
		// its bundled default.
		assertEquals(Files.readAllLines(Paths.get("src/main/resources/config.yml")), Files.readAllLines(start(null).toPath()));
	}

	@Test
	public void restartsAtConfiguredTime() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		long now = System.currentTimeMillis();
		// first is set to the current minute and second to the next one, so a single tick is
		// expected to dispatch restart.
		start("first: '" + format.format(now) + "'\nsecond: '" + format.format(now + 60000) + "'");
		server.tick();
		assertEquals("CONSOLE: restart\nRestarting the server\n", out.toString("UTF-8"));
	}

	// Unpermitted players, then the console twice, type autorestart; texts end in '\.
	private void countdown(boolean chat, String... players) throws Exception {
		String yaml = "perm: p\nMessage: {enable: " + chat;
		String title = "}\nTitle: {enable: true";
		for (String step : "10min 5min 1min 30sec sec final".split(" ")) {
			// For sec the Java text is {SEC}''\' and YAML single quoting reads it as {SEC}'\,
			// which is why each announcement ends in '\.
			String text = (step.equals("sec") ? "{SEC}" : step) + "''\\'";
			yaml += ", " + step + ": '&a" + text;
			title += ", " + step + ": {line1: '&b" + text + ", line2: '&c" + text + "}";
		}
		start(yaml + title + "}", players);
		String expected = "";
		// Chat lines come first, with & turned into §, then a title and a subtitle for each
		// player; # marks where each step's text goes.
		String each = chat ? "§a#" : "";
		for (String player : players) {
			server.enter(player + ": autorestart");
			expected += player + ": autorestart\n";
			each += player + " TITLE: §b#" + player + " SUBTITLE: §c#";
		}
		server.enter("autorestart");
		server.enter("autorestart");
		expected += "CONSOLE: autorestart\nCONSOLE: autorestart\n";
		// sec expands to one announcement per second, from 10 down to 0.
		for (String text : "10min 5min 1min 30sec 10 9 8 7 6 5 4 3 2 1 0 final".split(" ")) {
			expected += each.replace("#", text + "'\\\n");
		}
		// 24000 ticks is twenty minutes at twenty ticks a second; at tick 12000, ten minutes in,
		// no restart may have been printed yet.
		for (int tick = 0; tick < 1200 * 20; tick++) {
			assertFalse(tick == 600 * 20 && out.toString("UTF-8").contains("Restarting"));
			server.tick();
		}
		assertEquals(expected + "CONSOLE: restart\nRestarting the server\n", out.toString("UTF-8"));
	}

	@Test
	public void countdownAnnouncesThenRestarts() throws Exception {
		// The three runs cover two players, nobody online, and chat turned off so that only titles
		// remain.
		countdown(true, "Steve", "Alex");
		countdown(true);
		countdown(false, "Steve");
	}
}
