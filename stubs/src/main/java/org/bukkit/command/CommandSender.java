// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit.command;

import org.bukkit.Server;

/** The console, or the base of a player: what it is sent is printed as [NAME] message. */
public class CommandSender {
    protected final Server server;
    private final String name;
    private final boolean op;

    public CommandSender(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return server.permits(permission, op);
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }
}
