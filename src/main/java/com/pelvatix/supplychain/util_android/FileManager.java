package com.pelvatix.supplychain.util_android;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes text files into the app's private files directory.
 */
public class FileManager {
    private FileManager() {
    }

    /**
     * Writes content (UTF-8) to fileName, replacing an older file, and returns its file:// URL.
     */
    public static String saveFile(String content, String fileName) throws IOException {
        File file = new File(Utils.getContext().getFilesDir(), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return "file://" + file.getAbsolutePath();
    }
}
