// Stand-in for the Bukkit API, not Bukkit: only what CreditNote and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.StandInServer;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return StandInServer.dataFolder;
    }

    // Null for a command that plugin.yml does not declare
    public PluginCommand getCommand(String name) {
        return StandInServer.commands.get(name);
    }

    // Copies config.yml from the plug-in's resources only when the data folder has none
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if(!file.exists()) {
            getDataFolder().mkdirs();
            try(InputStream in = getClass().getResourceAsStream("/config.yml")) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys missing from the file give null here; Bukkit falls back to the bundled config.yml as
     * defaults.
     */
    public FileConfiguration getConfig() {
        if(config == null) {
            config = new FileConfiguration();
            File file = new File(getDataFolder(), "config.yml");
            if(file.exists()) {
                try {
                    config.load(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(getDataFolder(), "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
