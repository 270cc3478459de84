package app.keyboard;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Word lists by first character, and the last suggestions that SuggestionLoader made.
 */
public class SuggestionCache {
    /**
     * Both fields are static, so every user in the process shares one copy.
     */
    public static HashMap<Character, ArrayList<String>> buckets = new HashMap<>();
    public static ArrayList<String> results = new ArrayList<>();

    /**
     * Returns null when no list is held for the character.
     */
    public static ArrayList<String> get(char c) {
        return buckets.get(c);
    }
}
