package app.keyboard;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar helper: every screen calls setColor(this, R.color.black) right after setContentView.
 */
public class StatusBarHelper {
    public static void setColor(Activity activity, int colorId) {
        // The status bar colour can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            // Without this flag the window does not draw the status bar background, and the colour
            // set below would not show.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
    }
}
