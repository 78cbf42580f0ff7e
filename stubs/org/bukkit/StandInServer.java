// Stand-in server, not Bukkit or CraftBukkit: it loads the plug-in that plugin.yml names and runs
// each line typed on standard input as "<sender> <command line>", the sender being console or a player.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    public static File dataFolder;
    public static Map<String, PluginCommand> commands = new HashMap<>();
    static CommandSender console = new CommandSender("console", true);
    private static Map<String, Player> players = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        dataFolder = new File("plugins", (String) description.get("name"));
        commands.clear();
        for(String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name, new PluginCommand(name));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while((line = in.readLine()) != null) {
            String[] parts = line.trim().split(" ", 2);
            if(parts.length < 2) {
                continue;
            }
            CommandSender sender = parts[0].equals("console") ? console : player(parts[0]);
            try {
                dispatch(sender, parts[1].startsWith("/") ? parts[1].substring(1) : parts[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
    }

    // A player joins on first use, with an empty inventory
    public static Player player(String name) {
        // Unlike Bukkit's player lookup, which gives null for a name that is not online, this
        // creates the player.
        if(!players.containsKey(name)) {
            players.put(name, new Player(name));
        }
        return players.get(name);
    }

    static boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if(command != null) {
            return command.execute(sender, words[0], args);
        }
        if(words[0].equals("op")) {
            player(args[0]).setOp(true);
        }else if(words[0].equals("give")) {
            int amount = args.length >= 3 ? Integer.parseInt(args[2]) : 1;
            // An unknown material name throws IllegalArgumentException here, where the game's give
            // command answers with an error message.
            player(args[0]).getInventory().addItem(new ItemStack(Material.valueOf(args[1].replace("minecraft:", "").toUpperCase()), amount, (short) 0));
        }else if(words[0].equals("enchant")) {
            player(args[0]).getItemInHand().addUnsafeEnchantment(Enchantment.valueOf(args[1]), Integer.parseInt(args[2]));
        }else if(words[0].equals("inventory")) {
            PlayerInventory inventory = player(args[0]).getInventory();
            for(int i = 0; i < 36; i++) {
                ItemStack is = inventory.getItem(i);
                if(is != null) {
                    ItemMeta meta = is.getItemMeta();
                    sender.sendMessage("slot " + i + ": " + is.getType() + " x" + is.getAmount() + " damage " + is.getDurability()
                            + " name " + meta.getDisplayName() + " lore " + meta.getLore() + " enchantments " + is.getEnchantments());
                }
            }
        }else {
            sender.sendMessage("Unknown command");
            return false;
        }
        return true;
    }
}
