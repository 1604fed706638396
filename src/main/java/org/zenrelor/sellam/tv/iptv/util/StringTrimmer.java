/*
 * Removes repeated leading or trailing copies of one character, or of several characters applied
 * in turn; a string with nothing to strip is returned as the same object.
 */
package org.zenrelor.sellam.tv.iptv.util;

/**
 * Helper class for trimming symbols from the string
 */
public final class StringTrimmer {

    public static String trimLeft(final String input, char c) {
        // Counts leading copies of c: "--ab" with '-' stops at 2 and returns "ab", an all-c string
        // returns "", and an empty string returns itself.
        int i = 0;
        final int length = input.length();
        while (i < length) {
            if (input.charAt(i) != c) {
                break;
            }
            i++;
        }
        if (i != 0) {
            return input.substring(i);
        }
        return input;
    }

    public static String trimLeftChars(final String input, final String chars) {
        String result = input;
        // Each char is stripped once in the given order, so "-+-a" with "-+" loses the first '-'
        // and then the '+', leaving "-a".
        for (char c : chars.toCharArray()) {
            result = trimLeft(result, c);
        }
        return result;
    }

    public static String trimRight(final String input, char c) {
        int i = input.length() - 1;
        // length holds the last index, so i < length means at least one char was stripped: "ab//"
        // with '/' stops at 1 and returns "ab", an all-c string ends at -1 and returns "", and an
        // empty string returns itself.
        final int length = i;
        while (i >= 0) {
            if (input.charAt(i) != c) {
                break;
            }
            i--;
        }
        if (i < length) {
            return input.substring(0, i + 1);
        }
        return input;
    }

    public static String trimRightChars(final String input, final String chars) {
        String result = input;
        // Applies the characters in the same one-pass order as trimLeftChars, from the right end.
        for (char c : chars.toCharArray()) {
            result = trimRight(result, c);
        }
        return result;
    }
}
