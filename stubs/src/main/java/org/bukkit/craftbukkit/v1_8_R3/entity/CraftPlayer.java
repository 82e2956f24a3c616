// Minecraft server stand-in.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;
import java.util.Collection;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final String name;
	private final Collection<String> permissions;
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(String name, Collection<String> permissions, PrintStream console) {
		this.name = name;
		this.permissions = permissions;
		handle.playerConnection = new PlayerConnection(name, console);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	/**
	 * Checks only the given list, ignoring the operator status and permission defaults that real
	 * Bukkit applies.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}
}
