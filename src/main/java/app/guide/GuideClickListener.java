package app.guide;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.melrato.keyboard.ActivityKeyboardDemo;
import com.melrato.keyboard.R;

import app.keyboard.KeyboardHelper;

/**
 * The setup guide's action button: page 2 ("enable") opens the input method settings, page 3
 * ("activate") shows the input method picker, and page 4 ("start") opens the demo once this
 * keyboard is the default, else asks the user to activate it.
 */
public class GuideClickListener implements View.OnClickListener {
    public final GuideFragment guideFragment;

    public GuideClickListener(GuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public void onClick(View v) {
        // Only indexes 2 and 3 act without looking at the keyboard's state; any other index, not
        // only 4, reaches the default-keyboard check.
        if (guideFragment.guideIndex == 2) {
            guideFragment.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        } else if (guideFragment.guideIndex == 3) {
            KeyboardHelper.getInstance().showKeyboardPicker(guideFragment.rootView.getContext());
        } else if (KeyboardHelper.getInstance().isKeyboardDefault(guideFragment.rootView.getContext())) {
            // The check runs at tap time, so the page needs no refresh after the user makes this
            // keyboard the default elsewhere.
            KeyboardHelper.getInstance().launchActivity(guideFragment.rootView.getContext(), ActivityKeyboardDemo.class);
        } else {
            Toast.makeText(guideFragment.rootView.getContext(), guideFragment.getString(R.string.activate_keyboard_alert), Toast.LENGTH_SHORT).show();
        }
    }
}
