package com.melrato.keyboard;

/**
 * Runs first when back is pressed on a screen; ActivityController then closes the screen with a
 * fade. It is handed nothing, so there is nothing for it to act on.
 */
public class BackPressHandler {
    /**
     * The body is empty, so calling it changes nothing on the screen or in its state.
     */
    public static void handle() {
    }
}
