/*
 * Empty listener type; HomeKeyWatcher casts it to a callback before calling it.
 */
package app.keyboard;

public interface HomeKeyListener {
}
