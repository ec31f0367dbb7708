// Stand-in for the Minecraft server: loads the plug-in and runs console lines.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
  private static Map<String, Player> players = new LinkedHashMap<>();
  private static JavaPlugin plugin;

  public static Collection<Player> getOnlinePlayers() {
    return players.values();
  }

  public static void load(ClassLoader loader) throws Exception {
    Map<String, String> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
    plugin = (JavaPlugin) loader.loadClass(yml.get("main")).getConstructor().newInstance();
    plugin.configFile = new File("plugins/" + yml.get("name"), "config.yml");
    plugin.onEnable();
  }

  // A false answer gets the usage
  public static CommandSender console(String line) {
    String[] w = line.split(" ");
    if(!w[1].startsWith("/")) {
      players.put(w[0], new Player(w));
      return players.get(w[0]);
    }
    CommandSender sender = players.containsKey(w[0]) ? players.get(w[0]) : new CommandSender();
    if(!plugin.onCommand(sender, new Command(), w[1].substring(1), Arrays.copyOfRange(w, 2, w.length))) {
      // This stub sends the typed command, such as /near, where a real server sends the plug-in's
      // usage text from plugin.yml, if it has one.
      sender.sendMessage(w[1]);
    }
    return sender;
  }

  public static void main(String[] args) throws Exception {
    load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Bukkit.class.getClassLoader()));
    new BufferedReader(new InputStreamReader(System.in)).lines().forEach(Bukkit::console);
  }
}
