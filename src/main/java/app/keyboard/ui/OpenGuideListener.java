package app.keyboard.ui;

import android.app.Activity;
import android.view.View;

import com.melrato.keyboard.ActivityKeyboardGuide;

import app.keyboard.KeyboardHelper;

/**
 * Opens a screen through KeyboardHelper.launchActivity: the typing guide for the help entry, and
 * the screen that each subclass names.
 */
public class OpenGuideListener implements View.OnClickListener {
    public final Activity activity;
    public final Class<?> screen;

    /**
     * With no screen given, it opens the typing guide.
     */
    public OpenGuideListener(Activity activity) {
        this(activity, ActivityKeyboardGuide.class);
    }

    public OpenGuideListener(Activity activity, Class<?> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Launches from the stored activity, not from the clicked view's context.
        KeyboardHelper.getInstance().launchActivity(activity, screen);
    }
}
