package app.keyboard.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK of the overlay dialog: opens the system screen that lets this app draw over other apps.
 */
public class OverlayOkListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OverlayOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI opens the settings entry for this app itself instead of the list of all
        // apps.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
