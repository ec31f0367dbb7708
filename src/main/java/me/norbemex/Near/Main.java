/*
 * Bukkit plugin command that lists the other online players within a radius of the calling player,
 * each with its distance rounded to whole metres, and lets permitted players reload the config
 * with "near reload". The radius comes from a permission node read by getNear, or from the
 * config's "near.radius" value. Reply texts are config string lists with & colour codes.
 */
package me.norbemex.Near;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

  @Override
  public void onEnable() {
    // Writes the bundled config only when none exists yet, so the message lists and radius keys
    // read later can resolve.
    saveDefaultConfig();
  }


  @Override
  public void onDisable() {

  }

  public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
    // Checked before the label, so a console sender gets this reply for any command routed here.
    if(!(sender instanceof Player)) {
      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cConsole can't use /near"));
      return true;
    }

    final Player p = (Player) sender;

    if(label.equalsIgnoreCase("near")) {

      if(args.length == 1) {
        // Only a single "reload" argument is intercepted; any other arguments fall through to the
        // player listing.
        if(args[0].equalsIgnoreCase("reload")) {
          if(sender.hasPermission("near.reload")) {
            reloadConfig();
            for(final String msg : getConfig().getStringList("message.reload")) {
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
            }
            return true;
          }else {
            for(final String msg : getConfig().getStringList("message.no-permission")) {
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
            }
            return true;
          }
        }
      }


      Integer radius = getNear(p, "near.radius.");

      if(radius == null) {
        for(final String msg : getConfig().getStringList("message.no-permission")) {
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        return true;
      }else if(radius == -1) {
        radius = getConfig().getInt("near.radius");
      }


      p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aNearby Players:"));
      for(final Player near : Bukkit.getOnlinePlayers()) {
        if(p != near) {
          Double x;
          Double z;
          // Absolute axis differences, e.g. X of 10 and 4 gives 6 in either order.
          if(near.getLocation().getX() > p.getLocation().getX()) {
            x = near.getLocation().getX() - p.getLocation().getX();
          }else {
            x = p.getLocation().getX() - near.getLocation().getX();
          }
          if(near.getLocation().getZ() > p.getLocation().getZ()) {
            z = near.getLocation().getZ() - p.getLocation().getZ();
          }else {
            z = p.getLocation().getZ() - near.getLocation().getZ();
          }
          Double distance;
          if(getConfig().getBoolean("near.y-axis")) {
            Double y;
            if(near.getLocation().getY() > p.getLocation().getY()) {
              y = near.getLocation().getY() - p.getLocation().getY();
            }else {
              y = p.getLocation().getY() - near.getLocation().getY();
            }

            // With the axis flag off, dx 3 and dz 4 give 5; the unrounded value is compared, so
            // 5.4 against radius 5 is skipped.
            distance = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
          }else {
            distance = Math.sqrt(Math.pow(x, 2) + Math.pow(z, 2));
          }

          // Only players within the radius are listed
          if(distance > radius) {
            continue;
          }

          p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a" + near.getName() + " &5" + Math.round(distance) + "m"));
        }
      }
      return true;
    }

    // A different label returns false, so Bukkit shows the command's usage.
    return false;
  }


  // Reads the radius from a "<permission><n>" node; -1 means the configured default, null means no access
  public static Integer getNear(final Player p, final String permission) {
    String ending = null;
    // Nodes set to false are ignored; if several match, the last one iterated wins.
    for(PermissionAttachmentInfo pio : p.getEffectivePermissions()) {
      String perm = pio.getPermission();
      if(pio.getValue() && perm.startsWith(permission)) {
        // Takes the text after the last dot, e.g. "near.radius.50" gives "50".
        ending = perm.substring(perm.lastIndexOf(".") + 1, perm.length());
      }
    }

    if(ending == null) {
      if(p.isOp()) {
        return -1;
      }
      return null;
    }
    try {
      return Integer.parseInt(ending);
    }catch(final Exception e) {
      return -1;
    }
  }


}
