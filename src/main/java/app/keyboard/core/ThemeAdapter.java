/*
 * Lists the keyboard themes in a RecyclerView, one row per entry of BACKGROUNDS, each row a
 * TextView coloured from BACKGROUNDS and TEXT_COLORS at the same position. Tapping a row saves
 * that position as a string under SettingKeys.keys[2] through KeyboardHelper.saveSetting.
 */
package app.keyboard.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.keyboard.R;

import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;

/**
 * The six keyboard themes, "0" to "5", each shown in its own colours; a tap saves its number as
 * the keyboard theme. The colours follow the keyboard's own mapping of theme numbers (see
 * KhmerUnicodeSoftKeyboard.applyEmojiTheme), and theme "0" has black text like its keys.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {
    /**
     * BACKGROUNDS and TEXT_COLORS are read at the same index and must stay the same length, since
     * getItemCount returns BACKGROUNDS.length and onBindViewHolder indexes both arrays with the
     * same position.
     */
    public static final int[] BACKGROUNDS = {R.color.theme_4_accent, R.color.theme_1, R.color.theme_6,
            R.color.theme_3, R.color.theme_2, R.color.theme_5};
    public static final int[] TEXT_COLORS = {R.color.black, R.color.white, R.color.white,
            R.color.white, R.color.white, R.color.white};

    public final Activity activity;

    public ThemeAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(activity.getLayoutInflater().inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, final int position) {
        // The cast requires the root view of item_theme to be a TextView.
        TextView name = (TextView) holder.itemView;
        // Shown names count from 1 while the saved theme number counts from 0, so position 0 is
        // labelled with 1 and saves "0".
        name.setText(activity.getString(R.string.theme_name, position + 1));
        name.setBackgroundColor(ContextCompat.getColor(activity, BACKGROUNDS[position]));
        name.setTextColor(ContextCompat.getColor(activity, TEXT_COLORS[position]));
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final so that the anonymous listener can capture it; the saved value
                // is the row index as a string, so the third row saves "2".
                KeyboardHelper.getInstance().saveSetting(activity, SettingKeys.keys[2], String.valueOf(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return BACKGROUNDS.length;
    }

    public static class ThemeHolder extends RecyclerView.ViewHolder {
        public ThemeHolder(View itemView) {
            super(itemView);
        }
    }
}
