// Stand-in for the Bukkit API, not Bukkit: only what CreditNote and the stand-in server call.
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL, DURABILITY;

    public String getName() {
        return name();
    }

    public static Enchantment getByName(String name) {
        for(Enchantment e : values()) {
            if(e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }
}
