/*
 * Plugin entry point. onEnable publishes this instance as the static Main.main that the coupon
 * executor reads, makes sure config.yml and both coupon data files exist, registers the /coupon
 * executor and then loads every message from the config. Messages are held in public fields with
 * '§' colour codes in memory and '&' codes on disk, converted in each direction on write and on
 * read.
 */
package me.zalrirex.creditnote;

import java.io.File;
import java.io.IOException;

import me.zalrirex.creditnote.Commands.CouponExecutor;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * These are built-in defaults. onEnable overwrites each one from config.yml, so they only
     * matter when the config is first written.
     */
    public String prefix = "§8[§bCoupon§8]§r ";
    public String coupon_result = "§7Here is your coupon: §b";
    public String not_air = "§cThe reward item cannot be air!";
    public String not_console = "§cYou can't use this command as CONSOLE!";
    public String usage_generate = "§cUsage: /coupon generate <item | cmd> <command>";
    public String success_redeem = "§7Coupon §bsuccessfully §7redeemed!";
    public String no_space = "§cYou need at least one free slot in your inventory to redeem this coupon!";
    public String invalid_code = "§cYou entered an invalid code!";
    public String usage_redeem = "§cUsage: /coupon redeem <code>";
    public String general_usage = "§cUsage: /coupon <generate | redeem>";

    /**
     * Set first thing in onEnable. CouponExecutor reaches all messages and the data folder through
     * this field.
     */
    public static Main main;

    @Override
    public void onEnable() {
        main = this;
        // Only a first run writes the config. saveDefaultConfig copies any bundled config.yml,
        // then each message key is set to its default with '§' swapped for '&' so it can be edited
        // by hand.
        if(!new File(getDataFolder(), "config.yml").exists()) {
            saveDefaultConfig();
            // Write the default messages with '&' color codes
            getConfig().set("prefix", prefix.replace("§", "&"));
            getConfig().set("coupon_result", coupon_result.replace("§", "&"));
            getConfig().set("not_air", not_air.replace("§", "&"));
            getConfig().set("not_console", not_console.replace("§", "&"));
            getConfig().set("usage_generate", usage_generate.replace("§", "&"));
            getConfig().set("success_redeem", success_redeem.replace("§", "&"));
            getConfig().set("no_space", no_space.replace("§", "&"));
            getConfig().set("invalid_code", invalid_code.replace("§", "&"));
            getConfig().set("usage_redeem", usage_redeem.replace("§", "&"));
            getConfig().set("general_usage", general_usage.replace("§", "&"));
            saveConfig();
        }
        // Data files are created empty, along with parent folders, so FileUtils.read always finds
        // a file. An IOException is only printed, and enabling continues.
        if(!new File(main.getDataFolder() + File.separator + "CouponData.yml").exists()) {
            new File(main.getDataFolder() + File.separator + "CouponData.yml").getParentFile().mkdirs();
            try {
                new File(main.getDataFolder() + File.separator + "CouponData.yml").createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(!new File(main.getDataFolder() + File.separator + "Coupons.yml").exists()) {
            new File(main.getDataFolder() + File.separator + "Coupons.yml").getParentFile().mkdirs();
            try {
                new File(main.getDataFolder() + File.separator + "Coupons.yml").createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        getCommand("coupon").setExecutor(new CouponExecutor());

        // Reads each message back and turns '&' into '§', so edits to config.yml take effect on
        // the next enable.
        prefix = getConfig().getString("prefix").replace("&", "§");
        coupon_result = getConfig().getString("coupon_result").replace("&", "§");
        not_air = getConfig().getString("not_air").replace("&", "§");
        not_console = getConfig().getString("not_console").replace("&", "§");
        usage_generate = getConfig().getString("usage_generate").replace("&", "§");
        success_redeem = getConfig().getString("success_redeem").replace("&", "§");
        no_space = getConfig().getString("no_space").replace("&", "§");
        invalid_code = getConfig().getString("invalid_code").replace("&", "§");
        usage_redeem = getConfig().getString("usage_redeem").replace("&", "§");
        general_usage = getConfig().getString("general_usage").replace("&", "§");

    }

    @Override
    public void onDisable() {

    }
}
