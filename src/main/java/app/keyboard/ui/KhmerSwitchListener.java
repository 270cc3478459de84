package app.keyboard.ui;

import android.widget.Switch;

import com.melrato.keyboard.ActivityLanguage;

/**
 * Row tap on the language screen: flips the Khmer switch and saves both language flags.
 */
public class KhmerSwitchListener extends EnglishSwitchListener {
    public KhmerSwitchListener(ActivityLanguage activity, Switch languageSwitch) {
        super(activity, languageSwitch);
    }

    @Override
    public void setFlag(String flag) {
        // Only the flag changes here. The flip and the save of both flags stay in
        // EnglishSwitchListener.onClick.
        activity.khmerSetting = flag;
    }
}
