/*
 * Handles the keyboard FAB's clicks by checking the input method's state through KeyboardHelper.
 * If the keyboard is not enabled, a dialog that cannot be dismissed without a choice offers OK,
 * which opens input-method settings through EnableKeyboardClickListener, and Cancel, which does
 * nothing. If enabled but not default, the system picker opens; otherwise the FAB's tag, set by
 * the layout listener in KeyboardHelper.setupKeyboardToggle, chooses between hiding and toggling.
 */
package app.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.melrato.keyboard.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class KeyboardToggleListener implements View.OnClickListener {
    /**
     * Public so EnableKeyboardClickListener can start the settings screen from this activity.
     */
    public final Activity activity;
    public final FloatingActionButton button;
    public KeyboardToggleListener(KeyboardHelper keyboardHelper, Activity activity, FloatingActionButton fab) {
        this.activity = activity;
        this.button = fab;
    }
    @Override public void onClick(View view) {
        boolean isEnabled = KeyboardHelper.getInstance().isKeyboardEnabled(activity);
        if (!isEnabled) {
            String dialogTitle = activity.getString(R.string.enable_title);
            String message = activity.getString(R.string.enable_msg);
            String yes = activity.getString(R.string.ok);
            String no = activity.getString(R.string.cancel);
            DialogInterface.OnClickListener yesButtonListener = new
                    EnableKeyboardClickListener(KeyboardToggleListener.this);
            DialogInterface.OnClickListener noButtonListener = new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                }
            };
            AlertDialog.Builder builder;
            // On API 21 and later the dialog uses the app's AppCompatAlertDialogStyle theme.
            if (Build.VERSION.SDK_INT >= 21)
                builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            else
                builder = new AlertDialog.Builder(activity);
            builder.setTitle(dialogTitle);
            builder.setMessage(message);
            builder.setPositiveButton(yes, yesButtonListener).create();
            AlertDialog dialog = builder.setNegativeButton(no, noButtonListener).create();
            try {
                // Neither back nor an outside tap closes it, so the user must press one of the two
                // buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The text views are looked up after show(), once the dialog layout exists; sizes
                // come from pixel dimensions, and a missing view throws here, leaving default
                // sizes.
                TextView messageText = dialog.findViewById(android.R.id.message);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimension(R.dimen.text_size_normal));
                // The title view is found at runtime through the platform id name alertTitle.
                TextView titleText = dialog.findViewById(
                        activity.getResources().getIdentifier("alertTitle", "id", "android"));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimension(R.dimen.text_size_medium));

            } catch (Exception ex) {
                String msg = "";
                msg += ex.getMessage();
            }


        } else {
            boolean isDefaultKeyboard = KeyboardHelper.getInstance().isKeyboardDefault(activity);
            if (!isDefaultKeyboard) {
                KeyboardHelper.getInstance().showKeyboardPicker(activity);
            }
            else{
                // The close icon in the tag means the keyboard is showing, so it is hidden; any
                // other icon toggles it to show.
                if ((int) button.getTag() == R.drawable.img_close) {
                    KeyboardHelper.getInstance().hideKeyboard(activity);
                } else {
                    KeyboardHelper.getInstance().toggleKeyboard(activity);
                }
            }

        }
    }
}
