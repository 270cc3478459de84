/*
 * Stand-in for the emojicon library's Emojicon (the library is not served by the registry): one
 * emoji as text.
 */
package github.ankushsachdeva.emojicon.emoji;

public class Emojicon {
    public final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
