// Minecraft server stand-in.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {
	/**
	 * Real Bukkit also has TIMES, CLEAR and RESET.
	 */
	public enum EnumTitleAction {
		TITLE, SUBTITLE
	}

	private final String text;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		this.text = action + ": " + text.getText();
	}

	public String toString() {
		return text;
	}
}
