// Stand-in for the Bukkit API, not Bukkit: only what CreditNote and the stand-in server call.
package org.bukkit;

import org.bukkit.command.CommandSender;

public class Bukkit {

    public static CommandSender getConsoleSender() {
        return StandInServer.console;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return StandInServer.dispatch(sender, commandLine);
    }
}
