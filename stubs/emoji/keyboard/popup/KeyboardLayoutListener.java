/*
 * Stand-in for the emojicon library's layout listener (not served by the registry): after each
 * layout pass it keeps a showing emoji popup as tall as the keyboard it covers.
 */
package emoji.keyboard.popup;

import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EmojiPopup popup;

    public KeyboardLayoutListener(EmojiPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        int height = popup.rootView.getHeight();
        if (popup.isShowing() && height > 0 && height != popup.getHeight()) {
            popup.update(-1, height);
        }
    }
}
