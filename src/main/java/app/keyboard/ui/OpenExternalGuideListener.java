package app.keyboard.ui;

import android.app.Activity;

import com.melrato.keyboard.ActivityKeyboardGuideExternal;

/**
 * Help entry that opens the external keyboard guide.
 */
public class OpenExternalGuideListener extends OpenGuideListener {
    public OpenExternalGuideListener(Activity activity) {
        // Passes only the screen class; OpenGuideListener.onClick does the launch.
        super(activity, ActivityKeyboardGuideExternal.class);
    }
}
