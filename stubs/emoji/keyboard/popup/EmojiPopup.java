/*
 * Stand-in for the emojicon library's EmojiPopup (the library is not served by the registry): a
 * popup over the keyboard that builds its own grid of a small set of emoji. A tap on one hands it
 * to emojiClickListener; the last cell, "ABC", closes the popup and shows the keys again.
 */
package emoji.keyboard.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiPopup extends PopupWindow {
    public static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE21",
            "\uD83D\uDC4D", "\uD83D\uDE4F", "\uD83C\uDF89", "\u2764", "\uD83C\uDF39", "\u2B50"};
    public static final int COLUMNS = 7;

    public final View rootView;
    public final LinearLayout layoutView;
    public final ArrayList<TextView> cells = new ArrayList<>();
    /**
     * These two listeners are stored but never called here; the library's popup reports backspace
     * taps and the keyboard opening and closing.
     */
    public KeyboardStateListener keyboardStateListener;
    public EmojiGrid.OnEmojiClickListener emojiClickListener;
    public BackspaceListener backspaceListener;

    public EmojiPopup(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        layoutView = new LinearLayout(context);
        layoutView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i <= EMOJI.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                layoutView.addView(row, new LinearLayout.LayoutParams(-1, 0, 1));
            }
            final String text = i < EMOJI.length ? EMOJI[i] : "ABC";
            TextView cell = new TextView(context);
            cell.setText(text);
            cell.setTextSize(24);
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!text.equals("ABC")) {
                        emojiClickListener.onEmojiClicked(new Emojicon(text));
                    } else {
                        dismiss();
                    }
                }
            });
            cells.add(cell);
            row.addView(cell, new LinearLayout.LayoutParams(0, -1, 1));
        }
        setContentView(layoutView);
    }

    /**
     * The grid's background takes the first colour and the cells' text the second; "ABC", the way
     * back to the keys, is black or white, whichever reads on the background.
     */
    public void setColors(int background, int text) {
        layoutView.setBackgroundColor(background);
        for (TextView cell : cells) {
            cell.setTextColor(text);
        }
        cells.get(cells.size() - 1).setTextColor(ColorUtils.calculateLuminance(background) > 0.179 ? Color.BLACK : Color.WHITE);
    }

    public interface KeyboardStateListener {
    }

    public interface BackspaceListener {
    }
}
