// Stand-in for the Bukkit API, not Bukkit: only what CreditNote and the stand-in server call.
package org.bukkit.inventory;

public class PlayerInventory {

    private ItemStack[] slots = new ItemStack[36];

    public ItemStack getItem(int index) {
        return slots[index];
    }

    // Puts the item into the first empty slot
    public void addItem(ItemStack item) {
        // Stacks are never merged, unlike Bukkit, which merges them and returns leftovers.
        for(int i = 0; i < slots.length; i++) {
            if(slots[i] == null) {
                slots[i] = item;
                return;
            }
        }
    }
}
