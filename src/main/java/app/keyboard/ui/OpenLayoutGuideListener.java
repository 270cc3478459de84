package app.keyboard.ui;

import android.app.Activity;

import com.melrato.keyboard.ActivityKeyboardGuideLayout;

/**
 * Help entry that opens the layout guide.
 */
public class OpenLayoutGuideListener extends OpenGuideListener {
    public OpenLayoutGuideListener(Activity activity) {
        // Only the target class differs from the other help entries.
        super(activity, ActivityKeyboardGuideLayout.class);
    }
}
