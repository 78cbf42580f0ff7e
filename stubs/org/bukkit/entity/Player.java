// Stand-in for the Bukkit API, not Bukkit: only what CreditNote and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

    private PlayerInventory inventory = new PlayerInventory();

    public Player(String name) {
        super(name, false);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    // The player always holds slot 0
    public ItemStack getItemInHand() {
        return inventory.getItem(0);
    }
}
