package com.elbemex.dictionary.util;

import java.util.Arrays;
import java.util.List;

/**
 * The Pashto alphabet in order; each idiom's category is its first letter.
 */
public class Alphabet {
    /**
     * Fixed size: add or remove throws UnsupportedOperationException, and set changes the list
     * every caller shares.
     */
    public static final List<String> letters = Arrays.asList(
            "آ", "ا", "ب", "پ", "ت", "ټ", "ث", "ج", "ځ", "چ", "څ", "ح", "خ", "د", "ډ", "ذ", "ر", "ړ",
            "ز", "ژ", "ږ", "س", "ش", "ښ", "ص", "ض", "ط", "ظ", "ع", "غ", "ف", "ق", "ک", "ګ", "ل", "م",
            "ن", "ڼ", "و", "ه", "ی", "ې", "ي", "ۍ", "ئ");
}
