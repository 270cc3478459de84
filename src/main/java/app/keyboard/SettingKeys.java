/*
 * Holds a shared static array of key strings that the guide fragments index into.
 */
package app.keyboard;

public class SettingKeys {
    public static String[] keys;
}
