// Minecraft server stand-in.
package net.minecraft.server.v1_8_R3;

import java.io.PrintStream;

public class PlayerConnection {
	private final String name;
	private final PrintStream console;

	public PlayerConnection(String name, PrintStream console) {
		this.name = name;
		this.console = console;
	}

	/**
	 * Prints to the console instead of sending to a client.
	 */
	public void sendPacket(Packet packet) {
		console.println(name + " " + packet);
	}
}
