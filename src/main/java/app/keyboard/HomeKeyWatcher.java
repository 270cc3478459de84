/*
 * Watches close-system-dialogs broadcasts to detect home and recent-apps presses and forwards them
 * to a listener; the constructor sets only the context and the intent filter, so listener and
 * receiver stay null until they are assigned.
 */
package app.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melrato.keyboard.ActivityController;

public class HomeKeyWatcher {

    public Context context;
    public IntentFilter filter;
    public HomeKeyListener listener;
    public SystemDialogReceiver receiver;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * BroadcastReceiver that forwards home key and recent apps presses to the listener.
     */
    public class SystemDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The reason extra tells which key closed the dialogs; a null reason or a null
                // listener drops the event.
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (listener != null) {
                        // Only homekey and recentapps are handled, and other reasons are ignored;
                        // the listener must be an ActivityController.HomeKeyCallback, or the cast
                        // throws.
                        if (reason.equals("homekey")) {
                            ((ActivityController.HomeKeyCallback) listener).onHomePressed();
                        } else if (reason.equals("recentapps")) {
                            ((ActivityController.HomeKeyCallback) listener).onRecentAppsPressed();
                        }
                    }
                }
            }
        }
    }


}
