/*
 * Tracks whether the phone ringer is out of normal mode, through a lazily created shared instance.
 */
package app.keyboard;

import android.content.Context;
import android.media.AudioManager;

public class RingerModeMonitor {
    public static RingerModeMonitor instance;
    public Context context;
    public AudioManager audioManager;
    public boolean silent;
    public float level = -1f;

    public RingerModeMonitor(Context context) {
        this.context = context;
        // Refreshing here makes silent valid right after construction.
        refresh();
    }

    public static RingerModeMonitor getInstance(Context context) {
        // The first non-null context creates the instance and later contexts are ignored; a null
        // context before that returns null.
        if (instance == null && context != null) {
            instance = new RingerModeMonitor(context);
        }
        return instance;
    }

    public void refresh() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // Vibrate and silent modes both count as silent.
        silent = audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }
}
