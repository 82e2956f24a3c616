/*
 * Shows a title and subtitle on one player's screen by building two chat components and sending
 * them as title packets straight over that player's connection, using the 1.8 R3 server classes.
 */
package fr.elberio.autorestart;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PlayerUtils {
	
	public static void sendTitle(Player p, String title, String subtitle) {
        PlayerConnection connection = ((CraftPlayer) p).getHandle().playerConnection;

        // The text goes inside a single-quoted JSON-like literal, so escape doubles backslashes
        // and puts a backslash before each single quote first; "it's" becomes it\'s.
        IChatBaseComponent titleMessage = IChatBaseComponent.ChatSerializer.a("{'text':'" + escape(title) + "'}");
        IChatBaseComponent subtitleMessage = IChatBaseComponent.ChatSerializer.a("{'text':'" + escape(subtitle) + "'}");

        PacketPlayOutTitle titlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, titleMessage);
        PacketPlayOutTitle subtitlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, subtitleMessage);

        connection.sendPacket(titlePacket);
        connection.sendPacket(subtitlePacket);
    }

	// Escapes text for use inside a single-quoted JSON string.
	private static String escape(String text) {
		// A null text comes back as null instead of throwing.
		if (text == null) {
			return null;
		}
		return text.replace("\\", "\\\\").replace("'", "\\'");
	}

}
