package app.keyboard.core;

import android.app.Activity;
import android.widget.Switch;

/**
 * Row tap on the settings screen: flips the key preview switch and saves it under "float".
 */
public class FloatClickListener extends SuggestionClickListener {
    public FloatClickListener(Activity activity, Switch settingSwitch) {
        // Saves under the literal id "float", not under an entry of SettingKeys.keys.
        super(activity, settingSwitch, "float");
    }
}
