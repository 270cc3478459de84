package app.keyboard;

public class ExtraKeys {
    /**
     * Starts null, so indexing it before it is assigned throws NullPointerException.
     */
    public static String[] keys;
}
