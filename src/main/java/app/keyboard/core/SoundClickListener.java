package app.keyboard.core;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.melrato.keyboard.ActivitySetting;

import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;

/**
 * Row tap on the settings screen: flips the sound switch, saves "0" when it goes off or the low
 * level "1" when it comes on, and shows or hides the level choices to match.
 */
public class SoundClickListener implements View.OnClickListener {
    public final ActivitySetting activity;
    public final Switch soundSwitch;
    public final RadioGroup group;

    public SoundClickListener(ActivitySetting activity, Switch soundSwitch, RadioGroup group) {
        this.activity = activity;
        this.soundSwitch = soundSwitch;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The switch is flipped before its state is read, so the saved value matches what the user
        // now sees.
        soundSwitch.setChecked(!soundSwitch.isChecked());
        // Turning sound on always starts at level "1", whatever level was chosen before it was
        // turned off.
        String level = soundSwitch.isChecked() ? "1" : "0";
        KeyboardHelper.getInstance().saveSetting(activity, SettingKeys.keys[8], level);
        ActivitySetting.bindSoundRadio(activity, group, soundSwitch, level);
    }
}
