// Minecraft server stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		return ((StandInServer) getServer()).commands.get(name);
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * Reads the file once and never attaches the bundled config.yml as defaults, which real Bukkit
	 * does.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			try (InputStream in = Files.newInputStream(new File(dataFolder, "config.yml").toPath())) {
				config = new FileConfiguration(new Yaml().load(in));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
