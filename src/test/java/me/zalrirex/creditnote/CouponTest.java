package me.zalrirex.creditnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.StandInServer;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Test;

public class CouponTest {

    private File folder = new File("plugins", "CreditNote");

    @Before
    public void cleanDataFolder() {
        // Deletes only the files directly inside, so every test starts with the default config and
        // no coupons.
        if(folder.exists()) {
            for(File f : folder.listFiles()) {
                f.delete();
            }
        }
    }

    // Starts the stand-in server on the typed lines and returns what it printed
    private String run(String... lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // A run with no lines gives empty input, so the server only enables and then disables the
        // plug-in.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            StandInServer.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    private String code(String output) {
        // Matches four groups of four letters or digits, such as Ab12-CD34-ef56-GH78; on a miss,
        // the whole output becomes the failure message.
        Matcher m = Pattern.compile("[A-Za-z0-9]{4}-[A-Za-z0-9]{4}-[A-Za-z0-9]{4}-[A-Za-z0-9]{4}").matcher(output);
        assertTrue(output, m.find());
        return m.group();
    }

    private String message(String sender, String message) {
        return "[" + sender + "] " + Main.main.prefix + message + "\n";
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(folder, name).toPath()), "UTF-8");
    }

    @Test
    public void startWritesConfigAndDataFiles() throws Exception {
        run();
        assertTrue(read("config.yml").contains("invalid_code: '&cYou entered an invalid code!'"));
        assertTrue(new File(folder, "CouponData.yml").exists() && new File(folder, "Coupons.yml").exists());
        // Editing the copied config between runs shows that the next start reads its texts from
        // the file, with &c turned into §c.
        Files.write(new File(folder, "config.yml").toPath(), read("config.yml").replace("an invalid code", "a wrong code").getBytes("UTF-8"));
        assertTrue(run("Steve coupon redeem nothing").contains("[Steve] §8[§bCoupon§8]§r §cYou entered a wrong code!"));
    }

    @Test
    public void commandCouponRunsOnceForThePlayer() throws Exception {
        String code = code(run("console coupon generate cmd give %p% DIAMOND 3"));
        String namespaced = code(run("console coupon generate cmd give %p% minecraft:stone 2"));
        // Redeeming the same code twice gives invalid_code the second time, so a code works only
        // once.
        String out = run("Steve coupon redeem " + code, "Steve coupon redeem " + code, "Steve coupon redeem " + namespaced, "console inventory Steve");
        assertEquals(message("Steve", Main.main.success_redeem) + message("Steve", Main.main.invalid_code) + message("Steve", Main.main.success_redeem)
                + "[console] slot 0: DIAMOND x3 damage 0 name null lore null enchantments {}\n"
                + "[console] slot 1: STONE x2 damage 0 name null lore null enchantments {}\n", out);
    }

    @Test
    public void itemCouponGivesTheSameItem() throws Exception {
        run("console op Alex", "console give Alex DIAMOND_SWORD", "console enchant Alex DAMAGE_ALL 5", "console enchant Alex DURABILITY 3");
        ItemMeta meta = StandInServer.player("Alex").getItemInHand().getItemMeta();
        meta.setDisplayName("§bExcalibur, the sword");
        meta.setLore(Arrays.asList("§7Sharp, light", "Old"));
        String code = code(run("Alex coupon generate item"));
        String out = run("Bob coupon redeem " + code, "console inventory Bob");
        assertEquals(message("Bob", Main.main.success_redeem) + "[console] slot 0: DIAMOND_SWORD x1 damage 0 name §bExcalibur, the sword"
                + " lore [§7Sharp, light, Old] enchantments {DAMAGE_ALL=5, DURABILITY=3}\n", out);
        assertFalse(read("CouponData.yml").contains(code) || read("Coupons.yml").contains(code));
    }

    @Test
    public void errorPathsAnswerTheirMessages() throws Exception {
        // Dan is not an op, so his generate line prints nothing, as the expected output shows.
        String out = run("console coupon", "console coupon generate", "console coupon generate cmd", "console coupon redeem",
                "console coupon generate item", "console op Carl", "Carl coupon generate item", "Dan coupon generate cmd give %p% STONE",
                "Dan coupon redeem AAAA-AAAA-AAAA-AAAA", "console coupon generate cmd give %p% STONE");
        String code = code(out);
        assertEquals(message("console", Main.main.general_usage) + message("console", Main.main.usage_generate)
                + message("console", Main.main.usage_generate) + message("console", Main.main.usage_redeem)
                + message("console", Main.main.not_console) + message("Carl", Main.main.not_air)
                + message("Dan", Main.main.invalid_code) + message("console", Main.main.coupon_result + code), out);
        String[] lines = new String[37];
        for(int i = 0; i < 36; i++) {
            lines[i] = "console give Eve STONE";
        }
        lines[36] = "Eve coupon redeem " + code;
        assertEquals(message("Eve", Main.main.no_space), run(lines));
        // A redeem refused for lack of space leaves the code valid for the next player.
        assertEquals(message("Frank", Main.main.success_redeem), run("Frank coupon redeem " + code));
    }
}
