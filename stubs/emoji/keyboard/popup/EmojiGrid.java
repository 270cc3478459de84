/*
 * Stand-in for the emojicon library's EmojiGrid (not served by the registry): only the listener
 * that EmojiPopup hands a tapped emoji to.
 */
package emoji.keyboard.popup;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiGrid {
    public interface OnEmojiClickListener {
        void onEmojiClicked(Emojicon emojicon);
    }
}
