/*
 * Turns an ItemStack into one comma-separated line and back, for storage in CouponData.yml. Fields
 * go in the order material, durability, amount, display name, lore and enchantments. '%notgiven%'
 * marks an absent name, lore or enchantment list. Commas inside text become '%comma%' and '§'
 * becomes '&', so the separators stay unambiguous.
 */
package me.zalrirex.creditnote;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Serializer {

    public String serialize(ItemStack is) {
        String code = "";
        code += is.getType() + ",";
        code += is.getDurability() + ",";
        code += is.getAmount() + ",";
        if(is.getItemMeta() != null) {
            if(is.getItemMeta().getDisplayName() != null) {
                code += is.getItemMeta().getDisplayName().replace("§", "&").replace(",", "%comma%") + ",";
            }else {
                code += "%notgiven%" + ",";
            }
        }else {
            code += "%notgiven%" + ",";
        }
        // Each lore line ends with ';', then a ',' closes the field; for example, lore [A, B]
        // becomes "A;B;,".
        if(is.getItemMeta() != null) {
            if(is.getItemMeta().getLore() != null) {
                for(String s : is.getItemMeta().getLore()) {
                    code += s.replace("§", "&").replace(",", "%comma%") + ";";
                }
                code += ",";
            }else {
                code += "%notgiven%" + ",";
            }
        }else {
            code += "%notgiven%" + ",";
        }
        // Each enchantment becomes "NAME:level;", so one level-3 entry gives "NAME:3;,". split in
        // deserialize drops the trailing comma again.
        if(is.getEnchantments().size() > 0) {
            for(int i = 0; i < is.getEnchantments().size(); i++) {
                Enchantment ench = (Enchantment) is.getEnchantments().keySet().toArray()[i];
                int level = is.getEnchantments().get(ench);
                code += ench.getName() + ":" + level + ";";
            }
            code += ",";
        }else {
            // This is the last field, so no comma follows.
            code += "%notgiven%";
        }
        return code;
    }
    public ItemStack deserialize(String code) {
        // split drops trailing empty strings, so the closing comma after the enchantments adds no
        // element, and parts holds six entries, indexes 0 to 5.
        String[] parts = code.split(",");
        // The constructor takes material, amount and durability in that order, which is why
        // parts[2] comes before parts[1].
        ItemStack is = new ItemStack(Material.getMaterial(parts[0]), Integer.parseInt(parts[2]), Short.parseShort(parts[1]));
        ItemMeta isMeta = is.getItemMeta();
        if(!parts[3].equals("%notgiven%")) {
            isMeta.setDisplayName(parts[3].replace("&", "§").replace("%comma%", ","));
        }
        if(!parts[4].equals("%notgiven%")) {
            List<String> lore = new ArrayList<>();
            // split(";") also discards the empty piece after the last ';'.
            for(String s : parts[4].split(";")) {
                lore.add(s.replace("&", "§").replace("%comma%", ","));
            }
            isMeta.setLore(lore);
        }
        is.setItemMeta(isMeta);
        if(!parts[5].equals("%notgiven%")) {
            for(int i = 0; i < parts[5].split(";").length; i++) {
                String s = parts[5].split(";")[i];
                Enchantment ench = Enchantment.getByName(s.split(":")[0]);
                int level = Integer.parseInt(s.split(":")[1]);
                // addUnsafeEnchantment skips Bukkit's level and item checks, so each stored level
                // is restored as it was.
                is.addUnsafeEnchantment(ench, level);
            }
        }
        return is;
    }
}
