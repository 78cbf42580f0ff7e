/*
 * Reads a file into a list of lines and writes such a list back, printing an I/O error's stack
 * trace instead of throwing it.
 */
package me.zalrirex.creditnote;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

public class FileUtils {

    public static ArrayList<String> read(File file) {
        ArrayList<String> lines = new ArrayList<>();
        try {
            lines.addAll(Files.readAllLines(file.toPath()));
        } catch (IOException e) {
            // readAllLines adds nothing before it throws, so a failed read returns an empty list.
            e.printStackTrace();
        }
        return lines;
    }

    public static void print(ArrayList<String> lines, File file) {
        try {
            Files.write(file.toPath(), lines);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
