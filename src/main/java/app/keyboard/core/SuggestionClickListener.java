/*
 * Toggles a settings switch when its row is tapped and stores the new state as "1" or "0" through
 * KeyboardHelper.saveSetting under a setting id. The two-argument constructor uses
 * SettingKeys.keys[3], and subclasses such as FloatClickListener pass their own id.
 */
package app.keyboard.core;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;

import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;

/**
 * Row tap on the settings screen: flips the suggestions switch and saves "1" (on) or "0" (off).
 */
public class SuggestionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Switch settingSwitch;
    public final String settingId;

    public SuggestionClickListener(Activity activity, Switch settingSwitch) {
        this(activity, settingSwitch, SettingKeys.keys[3]);
    }

    public SuggestionClickListener(Activity activity, Switch settingSwitch, String settingId) {
        this.activity = activity;
        this.settingSwitch = settingSwitch;
        this.settingId = settingId;
    }

    @Override
    public void onClick(View v) {
        // The switch is flipped first so that isChecked on the next line reads the new state; a
        // switch that was off becomes checked and "1" is saved.
        settingSwitch.setChecked(!settingSwitch.isChecked());
        KeyboardHelper.getInstance().saveSetting(activity, settingId, settingSwitch.isChecked() ? "1" : "0");
    }
}
