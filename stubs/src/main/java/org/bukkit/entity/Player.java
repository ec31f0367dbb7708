// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class Player extends CommandSender {
  private String name;
  private Location location;
  private boolean op;
  private List<String> nodes;

  public Player(String... w) {
    name = w[0];
    location = new Location(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
    op = w.length > 4 && w[4].equals("op");
    nodes = List.of(w).subList(op ? 5 : 4, w.length);
  }

  @Override
  public String getName() {
    return name;
  }

  public Location getLocation() {
    return location;
  }

  public boolean isOp() {
    return op;
  }

  @Override
  public boolean hasPermission(String permission) {
    // Here op grants every node outright, while Bukkit lets a node set to false deny it even to an
    // op.
    return op || nodes.contains(permission);
  }

  public List<PermissionAttachmentInfo> getEffectivePermissions() {
    return nodes.stream().map(n -> new PermissionAttachmentInfo(n.replaceFirst("^-", ""), !n.startsWith("-"))).toList();
  }
}
