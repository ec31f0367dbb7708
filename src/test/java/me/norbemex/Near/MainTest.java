/*
 * Drives the Near plug-in through the stubbed server. Each test starts with the config file
 * deleted and no players. near() then feeds the server console lines and compares the messages
 * sent to the last line's sender. The cases cover the player list with its distances and radius
 * rules, permission refusals, a reload that starts counting height, and a command sent from the
 * console.
 */
package me.norbemex.Near;

import static org.junit.Assert.*;

import java.nio.file.*;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.junit.*;

public class MainTest {
  Path config = Path.of("plugins/Near/config.yml");

  @Before
  public void enable() throws Exception {
    // Deleting the config makes enable write a fresh copy, so the edit made by the reload test
    // does not carry over.
    Files.deleteIfExists(config);
    // The stub keeps players in a static map, so without this, players from earlier tests would
    // still be listed.
    Bukkit.getOnlinePlayers().clear();
    Bukkit.load(getClass().getClassLoader());
  }

  /**
   * A line "name x y z nodes" registers a player, and "name /cmd args" runs a command. Players
   * stay between calls within one test, but registering a name again gives a fresh sender with no
   * messages.
   */
  String near(String... lines) {
    CommandSender sender = null;
    for(String line : lines) {
      sender = Bukkit.console(line);
    }
    return String.join("|", sender.messages);
  }

  @Test
  public void enableWritesConfig() {
    assertTrue(Files.exists(config));
  }

  // Radius from a node, or else near.radius (50)
  @Test
  public void listsPlayersInRadius() {
    String list = "§aNearby Players:|§aBob §55m|§aCy §55m|§aDan §520m";
    // Bob (3,0,4) and Cy (3,9,4) are both 5m from Al, so height is left out by default. With
    // radius 20, Dan at 20 is listed and Zed at 21 is not.
    assertEquals(list, near("Bob 3 0 4", "Cy 3 9 4", "Dan 20 0 0", "Zed 21 0 0", "Ed 51 0 0", "Al 0 0 0 near.radius.20", "Al /near"));
    for(String node : new String[] {"op", "near.radius.x"}) {
      // Neither node gives a number, so Zed at 21 joins the list while Ed at 51 stays out.
      assertEquals(list + "|§aZed §521m", near("Al 0 0 0 " + node, "Al /near"));
    }
  }

  @Test
  public void noRadiusNodeIsRefused() {
    assertEquals("§cNo permission", near("Eve 0 0 0 -near.radius.20", "Eve /near"));
  }

  @Test
  public void reloadNeedsPermissionAndCountsHeight() throws Exception {
    assertEquals("§cNo permission", near("Bob 30 0 0", "Bob /near reload"));
    Files.writeString(config, Files.readString(config).replace("false", "true"));
    // Cy at (3,12,4) is now sqrt(9+144+16) = 13m away, so height counts after the reload.
    assertEquals("§aReloaded|§aNearby Players:|§aCy §513m", near("Cy 3 12 4", "Al 0 0 0 near.radius.20 near.reload", "Al /near reload", "Al /near"));
  }

  @Test
  public void consoleIsRefused() {
    assertEquals("§cConsole can't use /near", near("console /near reload"));
  }
}
