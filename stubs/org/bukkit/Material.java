// Stand-in for the Bukkit API, not Bukkit: only what CreditNote and the stand-in server call.
package org.bukkit;

public enum Material {
    AIR, STONE, DIAMOND, DIAMOND_SWORD;

    public static Material getMaterial(String name) {
        for(Material m : values()) {
            if(m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
