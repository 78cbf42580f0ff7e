// Stand-in for the Bukkit API, not Bukkit: only what CreditNote and the stand-in server call.
package org.bukkit.command;

public class CommandSender {

    private String name;
    private boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    // Every permission is granted to ops only, as Bukkit does for undeclared permissions
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
