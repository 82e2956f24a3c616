/*
 * Restarts the server by dispatching the console command "restart", either at fixed daily times or
 * after a ten-minute announced countdown. A repeating task started in onEnable checks the clock
 * each minute against three configured HH:mm times and restarts at once on a match. The
 * AutoRestart command, for senders holding the configured permission, starts a one-second task
 * that lowers the shared counter i and, at fixed marks, broadcasts chat messages and sends titles
 * through PlayerUtils. When i reaches zero the task resets i, cancels itself and dispatches the
 * restart.
 */
package fr.elberio.autorestart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoRestart extends JavaPlugin implements CommandExecutor {
	
	/**
	 * Every restart is dispatched through this sender, so the command runs as the console rather
	 * than as a player.
	 */
	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
	
	String command = "restart";
	
	/**
	 * Seconds left in the countdown; 600 is ten minutes, and the value is set back to 600 before
	 * each restart.
	 */
	int i = 600;
	
	/**
	 * Scheduler id of the running countdown, kept so the countdown can cancel itself and a new
	 * command can cancel the previous one.
	 */
	int task;
	
    public void onEnable() {
        this.getCommand("AutoRestart").setExecutor(this);
        // Writes the bundled config.yml to the data folder if it is absent, so the getConfig
        // lookups below find their keys.
        this.saveDefaultConfig();
        // A period of 1200 ticks is one minute at the normal 20 ticks per second, so each run sees
        // a different HH:mm value under normal timing.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
        {
            public void run() {
                DateFormat dateformat = new SimpleDateFormat("HH:mm");
                Date date = new Date();
                String first = getConfig().getString("first");
                String second = getConfig().getString("second");
                String third = getConfig().getString("third");
                // Times are compared as strings in the server's local time zone; "09:30" matches
                // only a config value written exactly as "09:30", not "9:30".
                if (dateformat.format(date).equals(first) || dateformat.format(date).equals(second) || dateformat.format(date).equals(third)) {
                    Bukkit.dispatchCommand(AutoRestart.this.console, AutoRestart.this.command);
                }
            }
        }, 0L, 1200L);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (commandLabel.equalsIgnoreCase("autorestart") && sender.hasPermission(this.getConfig().getString("perm"))) {
        	// Stops any countdown already in progress so two tasks never lower i together.
        	this.getServer().getScheduler().cancelTask(task);
        	// A period of 20 ticks makes each run one second, so i counts seconds.
        	task = this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                @Override
                public void run() {
                    if (i == 600) {
                        if (getConfig().getBoolean("Message.enable") == true) {
                        	// Replacing & with § turns config colour codes such as "&c" into
                        	// Minecraft formatting codes.
                        	Bukkit.broadcastMessage(getConfig().getString("Message.10min").replace("&", "§"));
                        }
                        if (getConfig().getBoolean("Title.enable") == true) {
                        	for (Player p : Bukkit.getServer().getOnlinePlayers()) PlayerUtils.sendTitle(p, getConfig().getString("Title.10min.line1").replace("&", "§"), getConfig().getString("Title.10min.line2").replace("&", "§"));
                        }
                    }
                    if (i == 300) {
                        if (getConfig().getBoolean("Message.enable") == true) {
                        	Bukkit.broadcastMessage(getConfig().getString("Message.5min").replace("&", "§"));
                        }
                        if (getConfig().getBoolean("Title.enable") == true) {
                        	for (Player p : Bukkit.getServer().getOnlinePlayers()) PlayerUtils.sendTitle(p, getConfig().getString("Title.5min.line1").replace("&", "§"), getConfig().getString("Title.5min.line2").replace("&", "§"));
                        }
                    }
                    if (i == 60) {
                        if (getConfig().getBoolean("Message.enable") == true) {
                        	Bukkit.broadcastMessage(getConfig().getString("Message.1min").replace("&", "§"));
                        }
                        if (getConfig().getBoolean("Title.enable") == true) {
                        	for (Player p : Bukkit.getServer().getOnlinePlayers()) PlayerUtils.sendTitle(p, getConfig().getString("Title.1min.line1").replace("&", "§"), getConfig().getString("Title.1min.line2").replace("&", "§"));
                        }
                    }
                    if (i == 30) {
                        if (getConfig().getBoolean("Message.enable") == true) {
                        	Bukkit.broadcastMessage(getConfig().getString("Message.30sec").replace("&", "§"));
                        }
                        if (getConfig().getBoolean("Title.enable") == true) {
                        	for (Player p : Bukkit.getServer().getOnlinePlayers()) PlayerUtils.sendTitle(p, getConfig().getString("Title.30sec.line1").replace("&", "§"), getConfig().getString("Title.30sec.line2").replace("&", "§"));
                        }
                    }
                    // Covers 10 down to 0; at i = 7 the {SEC} placeholder becomes "7". Because 0
                    // is included, the last second sends this message and then the final one.
                    if (i < 11) {
                        if (getConfig().getBoolean("Message.enable") == true) {
                        	Bukkit.broadcastMessage(getConfig().getString("Message.sec").replace("{SEC}", String.valueOf(i)).replace("&", "§"));
                        }
                        if (getConfig().getBoolean("Title.enable") == true) {
                        	for (Player p : Bukkit.getServer().getOnlinePlayers()) PlayerUtils.sendTitle(p, getConfig().getString("Title.sec.line1").replace("&", "§").replace("{SEC}", String.valueOf(i)), getConfig().getString("Title.sec.line2").replace("&", "§").replace("{SEC}", String.valueOf(i)));
                        }
                    }
                    if (i == 0) {
                    	if (getConfig().getBoolean("Message.enable") == true) {
                    		Bukkit.broadcastMessage(getConfig().getString("Message.final").replace("&", "§"));
                    	}
                    	if (getConfig().getBoolean("Title.enable") == true) {
                        for (Player p : Bukkit.getServer().getOnlinePlayers()) PlayerUtils.sendTitle(p, getConfig().getString("Title.final.line1").replace("&", "§"), getConfig().getString("Title.final.line2").replace("&", "§"));
                        }
                    	// The reset comes before cancelling so the next command starts again from
                    	// ten minutes; the return below skips the decrement that would leave 599.
                    	i = 600;
                    	getServer().getScheduler().cancelTask(task);
                        Bukkit.dispatchCommand(AutoRestart.this.console, command);
                        return;
                    }
                    i--;
                }
            }, 0L, 20L); 
        	return true;
        }
        // Returning false, for a wrong label or a missing permission, makes Bukkit reply with the
        // command's usage text.
        return false;
    }
    
}
