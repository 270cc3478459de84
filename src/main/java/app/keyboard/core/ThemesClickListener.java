package app.keyboard.core;

import android.app.Activity;

import com.melrato.keyboard.ActivityTheme;

import app.keyboard.ui.OpenGuideListener;

/**
 * The settings screen's Themes row: opens the theme picker.
 */
public class ThemesClickListener extends OpenGuideListener {
    public ThemesClickListener(Activity activity) {
        // Reuses OpenGuideListener's launch through KeyboardHelper with the theme picker as the
        // target.
        super(activity, ActivityTheme.class);
    }
}
