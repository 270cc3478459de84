/*
 * Dialog OK handler that opens the system input-method settings screen, using the activity held by
 * the KeyboardToggleListener that built it, so the user can enable this keyboard.
 */
package app.keyboard;

import android.content.DialogInterface;
import android.content.Intent;

public class EnableKeyboardClickListener implements DialogInterface.OnClickListener {
    public final KeyboardToggleListener toggleListener;
    public EnableKeyboardClickListener(KeyboardToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        toggleListener.activity.
                startActivity(new
                        Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS));
    }
}
