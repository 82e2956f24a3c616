// Minecraft server stand-in.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler, ConsoleCommandSender {
	private final File folder;
	private final PrintStream console;
	private final List<Player> players = new ArrayList<>();
	final Map<String, PluginCommand> commands = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final List<Runnable> tasks = new ArrayList<>();
	private long ticks;
	private boolean running = true;

	public StandInServer(File folder, PrintStream console, String... players) {
		this.folder = folder;
		this.console = console;
		for (String player : players) {
			List<String> parts = Arrays.asList(player.split("[:,]"));
			this.players.add(new CraftPlayer(parts.get(0), parts.subList(1, parts.size()), console));
		}
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out, args);
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while (server.running) {
			while (in.ready()) {
				server.enter(in.readLine());
			}
			server.tick();
			Thread.sleep(50);
		}
	}

	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand());
		}
		plugin.onEnable();
	}

	public void enter(String line) {
		for (Player player : players) {
			if (line.startsWith(player.getName() + ": ")) {
				dispatchCommand(player, line.substring(player.getName().length() + 2));
				return;
			}
		}
		dispatchCommand(this, line);
	}

	public void tick() {
		for (Runnable task : tasks) {
			task.run();
		}
		ticks++;
	}

	/**
	 * Returns the task's list position plus one as its id, and the task is checked only when tick
	 * is called, rather than on a server clock.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		long[] next = {ticks + delay};
		tasks.add(() -> {
			if (next[0] <= ticks) {
				next[0] += period;
				task.run();
			}
		});
		return tasks.size();
	}

	public void cancelTask(int taskId) {
		if (taskId > 0) {
			// Leaves a no-op in place so that the positions of later ids stay valid.
			tasks.set(taskId - 1, () -> {});
		}
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		console.println(sender.getName() + ": " + commandLine);
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0]);
		// Only prints and ends the loop in main; nothing is actually restarted.
		if (words[0].equalsIgnoreCase("restart")) {
			console.println("Restarting the server");
			running = false;
			return true;
		} else if (command == null) {
			console.println("Unknown command");
			return false;
		}
		command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	/**
	 * Prints once to the console and sends nothing to players, yet returns the player count, where
	 * real Bukkit delivers the message to each player.
	 */
	public int broadcastMessage(String message) {
		console.println(message);
		return players.size();
	}

	public List<Player> getOnlinePlayers() {
		return players;
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
