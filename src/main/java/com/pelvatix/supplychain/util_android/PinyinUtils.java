package com.pelvatix.supplychain.util_android;

import java.util.Locale;

/**
 * Keyword matching for search boxes. Text matches when it contains the keyword, ignoring case
 * (mnemonic codes are stored as initials, e.g. "BC" for 白菜, and searched as typed).
 */
public class PinyinUtils {
    private PinyinUtils() {
    }

    public static boolean matches(String text, String keyword) {
        if (text == null || keyword == null) {
            return false;
        }
        return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }
}
