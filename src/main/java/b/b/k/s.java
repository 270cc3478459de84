package b.b.k;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar helper: every screen calls a(this, R.color.black) right after setContentView.
 */
public class s {
    public static void a(Activity activity, int colorId) {
        // The status bar colour can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
    }
}
