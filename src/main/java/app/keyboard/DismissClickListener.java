/*
 * Dialog button handler that dismisses the dialog whichever button was pressed.
 */
package app.keyboard;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
