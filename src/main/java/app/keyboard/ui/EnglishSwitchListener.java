/*
 * Flips a language switch when its row is tapped, records the new state as "1" or "0" through
 * setFlag, and then has ActivityLanguage save both flags. KhmerSwitchListener overrides setFlag to
 * write the Khmer field instead.
 */
package app.keyboard.ui;

import android.view.View;
import android.widget.Switch;

import com.melrato.keyboard.ActivityLanguage;

/**
 * Row tap on the language screen: flips the English switch and saves both language flags.
 */
public class EnglishSwitchListener implements View.OnClickListener {
    public final ActivityLanguage activity;
    public final Switch languageSwitch;

    public EnglishSwitchListener(ActivityLanguage activity, Switch languageSwitch) {
        this.activity = activity;
        this.languageSwitch = languageSwitch;
    }

    @Override
    public void onClick(View v) {
        languageSwitch.setChecked(!languageSwitch.isChecked());
        // setFlag must run before saveLanguageSettings so that the save sees the new flag.
        setFlag(languageSwitch.isChecked() ? "1" : "0");
        activity.saveLanguageSettings();
    }

    public void setFlag(String flag) {
        activity.englishSetting = flag;
    }
}
