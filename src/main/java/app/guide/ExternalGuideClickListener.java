/*
 * Handles the guide's action button: it opens the keyboard demo screen when the keyboard is the
 * default, and otherwise shows a short toast asking the user to activate it.
 */
package app.guide;

import android.view.View;
import android.widget.Toast;

import com.melrato.keyboard.ActivityKeyboardDemo;
import com.melrato.keyboard.R;

import app.keyboard.KeyboardHelper;

public class ExternalGuideClickListener implements View.OnClickListener {
    public final ExternalGuideFragment guideFragment;

    public ExternalGuideClickListener(ExternalGuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public void onClick(View v) {
        // Takes its context from the fragment's inflated root view, so that view must exist when
        // the button is clicked.
        if (KeyboardHelper.getInstance().isKeyboardDefault(guideFragment.rootView.getContext())) {
            KeyboardHelper.getInstance().launchActivity(guideFragment.rootView.getContext(), ActivityKeyboardDemo.class);
        } else {
            Toast.makeText(guideFragment.rootView.getContext(), guideFragment.getString(R.string.activate_keyboard_alert), Toast.LENGTH_SHORT).show();
        }
    }
}
