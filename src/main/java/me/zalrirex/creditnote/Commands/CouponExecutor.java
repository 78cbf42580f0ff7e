/*
 * Handles the /coupon command: generate makes a random code and stores either the held item or a
 * console command as its reward, and redeem pays out a stored code and deletes it. Each coupon
 * lives in two flat files in the plugin data folder: CouponData.yml maps a code to its payload,
 * and Coupons.yml maps the code to its RewardType. Both files are read and rewritten in full on
 * every change. Redemption checks the code against CouponData.yml and the reward kind against
 * Coupons.yml, then removes the line from each. Messages come from the shared Main.main instance,
 * so onEnable must have run first.
 */
package me.zalrirex.creditnote.Commands;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;

import me.zalrirex.creditnote.FileUtils;
import me.zalrirex.creditnote.Main;
import me.zalrirex.creditnote.RewardType;
import me.zalrirex.creditnote.Serializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CouponExecutor implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(cmd.getName().equalsIgnoreCase("coupon")) {
            if(args.length >= 1) {
                if(args[0].equalsIgnoreCase("generate")) {
                    if(args.length >= 2) {
                        if(sender.hasPermission("coupon.generate")) {
                            if(args[1].equalsIgnoreCase("item")) {
                                if(sender instanceof Player) {
                                    Player p = (Player) sender;
                                    // An empty hand yields null or AIR, and both are refused so no
                                    // coupon is stored for nothing.
                                    if(p.getItemInHand() != null && p.getItemInHand().getType() != Material.AIR) {
                                        String code = generateCoupon();
                                        sender.sendMessage(Main.main.prefix + Main.main.coupon_result + code);
                                        // The code is shown before it is saved. The stack is
                                        // serialized as it is, so its whole amount becomes the
                                        // reward, and nothing here takes it out of the player's
                                        // hand.
                                        addCoupon(code, p.getItemInHand());
                                    }else {
                                        p.sendMessage(Main.main.prefix + Main.main.not_air);
                                    }
                                }else {
                                    sender.sendMessage(Main.main.prefix + Main.main.not_console);
                                }
                            }else if(args[1].equalsIgnoreCase("cmd")) {
                                if(args.length >= 3) {
                                    // Rejoins the remaining words, each followed by one space. For
                                    // example, args [cmd, give, %p%, diamond] give "give %p%
                                    // diamond " with a trailing space, and %p% is filled in only
                                    // at redemption.
                                    String command = "";
                                    for(int i = 2; i < args.length; i++) {
                                        command += args[i] + " ";
                                    }
                                    String code = generateCoupon();
                                    sender.sendMessage(Main.main.prefix + Main.main.coupon_result + code);
                                    addCoupon(code, command);
                                    return true;
                                }else {
                                    sender.sendMessage(Main.main.prefix + Main.main.usage_generate);
                                }
                            }
                        }
                    }else {
                        sender.sendMessage(Main.main.prefix + Main.main.usage_generate);
                    }
                }else if(args[0].equalsIgnoreCase("redeem")){
                    // Exactly two args are required, so any extra word counts as wrong usage.
                    if(args.length == 2) {
                        if(sender instanceof Player) {
                            Player p = (Player) sender;
                            // The order matters: the code's existence is checked in
                            // CouponData.yml, then free space is checked before anything is
                            // removed, and then the type from Coupons.yml decides whether
                            // redeemCoupon runs.
                            if(isValidCode(args[1])) {
                                // Space is demanded even for command rewards, because hasSpace
                                // does not look at the reward type.
                                if(hasSpace(p)) {
                                    if(getRewardType(args[1]) != null) {
                                        redeemCoupon(args[1], p);
                                    }
                                    p.sendMessage(Main.main.prefix + Main.main.success_redeem);
                                }else {
                                    p.sendMessage(Main.main.prefix + Main.main.no_space);
                                }
                            }else {
                                p.sendMessage(Main.main.prefix + Main.main.invalid_code);
                            }
                        }else {
                            sender.sendMessage(Main.main.prefix + Main.main.not_console);
                        }
                    }else {
                        sender.sendMessage(Main.main.prefix + Main.main.usage_redeem);
                    }
                }
            }else {
                sender.sendMessage(Main.main.prefix + Main.main.general_usage);
            }
        }
        return true;
    }
    // Builds a code of the form XXXX-XXXX-XXXX-XXXX
    public String generateCoupon() {
        String res = "";
        String all = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        // Each pass appends one random character. When the length reaches 4, 9 or 14, the body
        // first adds a dash; at length 4, "abcd" becomes "abcd-" and then "abcd-X". The
        // 19-character result therefore holds 16 picked characters and 3 dashes.
        for(; res.length() != 19; res += all.toCharArray()[getRandomInt(0, all.length() - 1)]) {
            if(res.length() == 4 || res.length() == 9 || res.length() == 14) {
                res += "-";
            }
        }
        return res;
    }
    /**
     * nextInt(high-low) returns 0 to high-low-1, so the result runs from low up to high-1. A new
     * SecureRandom is built on each call.
     */
    private int getRandomInt(int low, int high) {
        SecureRandom r = new SecureRandom();
        return r.nextInt(high-low)+low;

    }
    /**
     * Scans slots 0 to 35 and returns at the first one that is null or AIR. Slots above 35 are not
     * checked.
     */
    private boolean hasSpace(Player p) {
        for(int i = 0; i < 36; i++) {
            if(p.getInventory().getItem(i) == null) {
                return true;
            }else {
                if(p.getInventory().getItem(i).getType() == Material.AIR) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Each write reads the whole file, appends one "code:payload" line and prints the list back.
     * The item payload is Serializer output, which contains colons once the item has enchantments.
     * The type line uses the enum name, e.g. "<code>:ITEM".
     */
    public void addCoupon(String coupon, ItemStack is) {
        ArrayList<String> toPrint = FileUtils.read(new File(Main.main.getDataFolder() + File.separator + "CouponData.yml"));
        toPrint.add(coupon + ":" + new Serializer().serialize(is));
        FileUtils.print(toPrint, new File(Main.main.getDataFolder() + File.separator + "CouponData.yml"));
        toPrint = FileUtils.read(new File(Main.main.getDataFolder() + File.separator + "Coupons.yml"));
        toPrint.add(coupon + ":" + RewardType.ITEM);
        FileUtils.print(toPrint, new File(Main.main.getDataFolder() + File.separator + "Coupons.yml"));
    }
    /**
     * Uses the same two-file write as the item variant. The command text is stored raw after the
     * first colon, and colons inside it survive because redeemCoupon reads everything past that
     * first colon.
     */
    public void addCoupon(String coupon, String command) {
        ArrayList<String> toPrint = FileUtils.read(new File(Main.main.getDataFolder() + File.separator + "CouponData.yml"));
        toPrint.add(coupon + ":" + command);
        FileUtils.print(toPrint, new File(Main.main.getDataFolder() + File.separator + "CouponData.yml"));
        toPrint = FileUtils.read(new File(Main.main.getDataFolder() + File.separator + "Coupons.yml"));
        toPrint.add(coupon + ":" + RewardType.COMMAND);
        FileUtils.print(toPrint, new File(Main.main.getDataFolder() + File.separator + "Coupons.yml"));
    }
    public void redeemCoupon(String coupon, Player p) {
        // toPrint is a separate list that is edited while a fresh read is iterated, so removing a
        // line does not disturb the loop.
        ArrayList<String> toPrint = FileUtils.read(new File(Main.main.getDataFolder() + File.separator + "CouponData.yml"));
        for(String s : FileUtils.read(new File(Main.main.getDataFolder() + File.separator + "CouponData.yml"))) {
            // Only the first line whose key equals coupon is consumed. The data line is deleted
            // and the file saved before the reward is handed out.
            if(getRewardType(coupon) == RewardType.ITEM) {
                if(s.split(":")[0].equals(coupon)) {
                    toPrint.remove(s);
                    FileUtils.print(toPrint, new File(Main.main.getDataFolder() + File.separator + "CouponData.yml"));
                    // Enchanted items serialize with "NAME:level" pairs, so split(":") then has
                    // three or more pieces. Taking the substring after the first colon restores
                    // the full payload. Without enchantments, split(":")[1] is already the whole
                    // payload.
                    if(s.split(":").length >= 3) {
                        p.getInventory().addItem(new Serializer().deserialize(s.substring(s.indexOf(":") + 1)));
                    }else {
                        p.getInventory().addItem(new Serializer().deserialize(s.split(":")[1]));
                    }
                    break;
                }
            }else if(getRewardType(coupon) == RewardType.COMMAND){
                if(s.split(":")[0].equals(coupon)) {
                    toPrint.remove(s);
                    FileUtils.print(toPrint, new File(Main.main.getDataFolder() + File.separator + "CouponData.yml"));
                    // Runs as the console with %p% replaced by the redeemer's name. For example, a
                    // stored "give %p% diamond " redeemed by Player1 becomes "give Player1 diamond
                    // ".
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.substring(s.indexOf(":") + 1).replace("%p%", p.getName()));
                    break;
                }
            }
        }
        // The type entry is removed last, after the payload, with the same copy-and-iterate
        // pattern.
        toPrint = FileUtils.read(new File(Main.main.getDataFolder() + File.separator + "Coupons.yml"));
        for(String s : FileUtils.read(new File(Main.main.getDataFolder() + File.separator + "Coupons.yml"))) {
            if(s.split(":")[0].equals(coupon)) {
                toPrint.remove(s);
                FileUtils.print(toPrint, new File(Main.main.getDataFolder() + File.separator + "Coupons.yml"));
                break;
            }
        }
    }
    /**
     * A code is valid when any CouponData.yml line has it before the first colon. The comparison
     * is case-sensitive, so the code must be typed exactly as generated.
     */
    public boolean isValidCode(String code) {
        for(String s : FileUtils.read(new File(Main.main.getDataFolder() + File.separator + "CouponData.yml"))) {
            if(s.split(":")[0].equals(code)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns the type named after the first colon of the matching Coupons.yml line. It returns
     * null when no line matches or when the stored name is neither ITEM nor COMMAND.
     */
    public RewardType getRewardType(String code) {
        for(String s : FileUtils.read(new File(Main.main.getDataFolder() + File.separator + "Coupons.yml"))) {
            if(s.split(":")[0].equals(code)) {
                if(RewardType.ITEM.toString().equals(s.split(":")[1])) {
                    return RewardType.ITEM;
                }
                if(RewardType.COMMAND.toString().equals(s.split(":")[1])) {
                    return RewardType.COMMAND;
                }
            }
        }
        return null;
    }
}
