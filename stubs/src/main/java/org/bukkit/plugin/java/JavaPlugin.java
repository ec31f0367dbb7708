// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
  public File configFile;
  private Config config;

  public void onEnable() {
  }

  public void onDisable() {
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    return false;
  }

  public void saveDefaultConfig() {
    if(!configFile.exists()) {
      configFile.getParentFile().mkdirs();
      try {
        Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
      }catch(IOException e) {
        throw new RuntimeException(e);
      }
    }
  }

  public void reloadConfig() {
    try {
      config = new Config(new Yaml().load(Files.readString(configFile.toPath())));
    }catch(IOException e) {
      throw new RuntimeException(e);
    }
  }

  public Config getConfig() {
    if(config == null) {
      reloadConfig();
    }
    return config;
  }

  public record Config(Map<?, ?> values) {
    <T> T get(String path, T missing) {
      Object value = values;
      for(String key : path.split("\\.")) {
        value = value instanceof Map<?, ?> map ? map.get(key) : null;
      }
      // A missing key gets a fixed 0, false or empty list here, whereas Bukkit first falls back to
      // the defaults from the jar's config.yml.
      return value == null ? missing : (T) value;
    }

    public List<String> getStringList(String path) {
      return get(path, List.of());
    }

    public int getInt(String path) {
      return get(path, 0);
    }

    public boolean getBoolean(String path) {
      return get(path, false);
    }
  }
}
