/*
 * Holds the 26 lower-case Latin letters a to z in order, so "a" is index 0 and "z" index 25.
 */
package app.charmap;

/**
 * The characters a text style replaces. FontListFragment lower-cases the text first, then swaps
 * keys[i] for the i-th character of the style's map.
 */
public class CharMapper {
    public static String[] keys = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
}
