// Stand-in for Bukkit's CommandSender; as itself, the console.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
  public List<String> messages = new ArrayList<>();

  public String getName() {
    // A real server names its console CONSOLE.
    return "console";
  }

  public void sendMessage(String message) {
    messages.add(message);
    System.out.println("[" + getName() + "] " + message);
  }

  public boolean hasPermission(String permission) {
    return true;
  }
}
