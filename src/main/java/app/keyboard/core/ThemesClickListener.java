package app.keyboard.core;

import android.app.Activity;
import android.view.View;

import com.melrato.keyboard.ActivityTheme;

import app.keyboard.KeyboardHelper;

/**
 * The settings screen's Themes row: opens the theme picker.
 */
public class ThemesClickListener implements View.OnClickListener {
    public final Activity activity;

    public ThemesClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardHelper.getInstance().launchActivity(activity, ActivityTheme.class);
    }
}
